package com.sylevo.response2;

import com.zentarex.common.util.json.JSONArray;
import com.zentarex.common.util.json.JSONException;

import java.util.ArrayList;

public final class WeiboListResponse
{
  public ArrayList items = new ArrayList();
  
  public static WeiboListResponse parse(String paramString)
  {
    // A null input gives null, not an empty response, so callers must check both.
    if (paramString == null) {
      return null;
    }
    WeiboListResponse localWeiboListResponse = new WeiboListResponse();
    try
    {
      JSONArray localJSONArray = new JSONArray(paramString);
      int i = 0;
      while (i < localJSONArray.length())
      {
        WeiboItem localWeiboItem = WeiboItem.parse(localJSONArray.getJSONObject(i));
        localWeiboListResponse.items.add(localWeiboItem);
        i += 1;
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localWeiboListResponse;
  }
}
