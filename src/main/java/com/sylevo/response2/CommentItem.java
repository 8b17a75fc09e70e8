/*
 * Maps one comment JSON object onto a serializable value object. Numbers are read with getInt and
 * text with optString, so missing text becomes "". Exceptions from getInt are not caught here and
 * pass to the caller; in CommentListResponse a JsonException ends its loop.
 */
package com.sylevo.response2;

import com.zentarex.common.util.json.JsonObject;

import java.io.Serializable;

public final class CommentItem
  implements Serializable
{
  public int commentCount;
  public int commentId;
  public String createdAt;
  public String createdDate;
  public int id;
  public int mid;
  public int reportCount;
  public String source;
  public String text;
  public int type;
  public String userImageSmall;
  public int userId;
  public String userName;
  public int wId;
  public int weiboId;
  
  public static CommentItem parse(JsonObject paramJSONObject)
  {
    // A null object gives a null item, which the list parser adds to its items as is.
    if (paramJSONObject == null) {
      return null;
    }
    CommentItem localCommentItem = new CommentItem();
    // Keys differ from field names as the code stands, e.g. "c_id" fills commentId, "u_id" fills
    // userId and "report_num" fills reportCount.
    localCommentItem.id = paramJSONObject.getInt("id");
    localCommentItem.userImageSmall = paramJSONObject.optString("user_img_s", "");
    localCommentItem.userName = paramJSONObject.optString("u_name", "");
    localCommentItem.text = paramJSONObject.optString("text", "");
    localCommentItem.createdDate = paramJSONObject.optString("created_date", "");
    localCommentItem.source = paramJSONObject.optString("source", "");
    localCommentItem.reportCount = paramJSONObject.getInt("report_num");
    localCommentItem.commentCount = paramJSONObject.getInt("comment_num");
    localCommentItem.commentId = paramJSONObject.getInt("c_id");
    localCommentItem.mid = paramJSONObject.getInt("mid");
    localCommentItem.userId = paramJSONObject.getInt("u_id");
    localCommentItem.createdAt = paramJSONObject.optString("createdAt", "");
    localCommentItem.type = paramJSONObject.getInt("type");
    localCommentItem.wId = paramJSONObject.getInt("w_id");
    localCommentItem.weiboId = paramJSONObject.getInt("weiboid");
    return localCommentItem;
  }
}
