package com.sylevo.response2;

import com.zentarex.common.util.json.JSONArray;
import com.zentarex.common.util.json.JSONException;

import java.util.ArrayList;

public final class CommentListResponse
{
  public ArrayList items = new ArrayList();
  
  public static CommentListResponse parse(String paramString)
  {
    // A null input gives null rather than an empty list.
    if (paramString == null) {
      return null;
    }
    CommentListResponse localCommentListResponse = new CommentListResponse();
    try
    {
      JSONArray localJSONArray = new JSONArray(paramString);
      int i = 0;
      while (i < localJSONArray.length())
      {
        CommentItem localCommentItem = CommentItem.parse(localJSONArray.getJSONObject(i));
        localCommentListResponse.items.add(localCommentItem);
        i += 1;
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localCommentListResponse;
  }
}
