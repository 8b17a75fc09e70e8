/*
 * Parses a JSON array of posts into WeiboItem objects in array order. A null input returns null. A
 * JsonException stops the loop and keeps the items parsed so far, with no status field to signal
 * the failure.
 */
package com.sylevo.response2;

import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;

import java.util.ArrayList;

public final class WeiboListResponse
{
  /**
   * Never null on a returned response; an empty array leaves it empty.
   */
  public ArrayList items = new ArrayList();
  
  public static WeiboListResponse parse(String paramString)
  {
    if (paramString == null) {
      return null;
    }
    WeiboListResponse localWeiboListResponse = new WeiboListResponse();
    try
    {
      JsonArray localJSONArray = new JsonArray(paramString);
      int i = 0;
      while (i < localJSONArray.length())
      {
        WeiboItem localWeiboItem = WeiboItem.parse(localJSONArray.getJsonObject(i));
        localWeiboListResponse.items.add(localWeiboItem);
        i += 1;
      }
    }
    catch (JsonException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localWeiboListResponse;
  }
}
