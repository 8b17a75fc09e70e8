/*
 * Parses a JSON array of comments into CommentItem objects, kept in items in array order. A null
 * input returns null. A JsonException stops the loop and keeps the items parsed before it, with no
 * status field to report the failure.
 */
package com.sylevo.response2;

import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;

import java.util.ArrayList;

public final class CommentListResponse
{
  /**
   * Never null on a returned response; an empty array leaves it empty.
   */
  public ArrayList items = new ArrayList();
  
  public static CommentListResponse parse(String paramString)
  {
    if (paramString == null) {
      return null;
    }
    CommentListResponse localCommentListResponse = new CommentListResponse();
    try
    {
      JsonArray localJSONArray = new JsonArray(paramString);
      int i = 0;
      while (i < localJSONArray.length())
      {
        CommentItem localCommentItem = CommentItem.parse(localJSONArray.getJsonObject(i));
        localCommentListResponse.items.add(localCommentItem);
        i += 1;
      }
    }
    catch (JsonException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localCommentListResponse;
  }
}
