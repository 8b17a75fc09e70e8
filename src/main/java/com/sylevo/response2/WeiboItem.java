/*
 * Maps one post JSON object onto a serializable value object. It holds the post itself and, in the
 * original* fields, the post it refers to, read from keys prefixed "o_". Numbers come from getInt,
 * whose failures are not caught here and pass to the caller; text comes from optString, with ""
 * for a missing key.
 */
package com.sylevo.response2;

import com.zentarex.common.util.json.JsonObject;

import java.io.Serializable;

public final class WeiboItem
  implements Serializable
{
  public int blogId;
  public int blogMid;
  public int commentsCount;
  public String createDate;
  public String createdAt;
  public int id;
  public String imageLarge;
  public String imageSmall;
  public int originalBlogId;
  public int originalBlogMid;
  public int originalCommentsCount;
  public String originalCreatedAt;
  public String originalImageLarge;
  public String originalImageSmall;
  public int originalRepostsCount;
  public String originalScreenName;
  public String originalSource;
  public String originalText;
  public int originalUserId;
  public String originalUserImageLarge;
  public String originalUserImageSmall;
  public int repostsCount;
  public String screenName;
  public String source;
  public String text;
  public int userId;
  public String userImageLarge;
  public String userImageSmall;
  
  public static WeiboItem parse(JsonObject paramJSONObject)
  {
    // A null object gives a null item, which WeiboListResponse adds to its items as is.
    if (paramJSONObject == null) {
      return null;
    }
    WeiboItem localWeiboItem = new WeiboItem();
    localWeiboItem.id = paramJSONObject.getInt("id");
    // Image keys end in "_b" for large and "_s" for small, e.g. "user_img_b" fills userImageLarge
    // and "img_s" fills imageSmall.
    localWeiboItem.userImageLarge = paramJSONObject.optString("user_img_b", "");
    localWeiboItem.userImageSmall = paramJSONObject.optString("user_img_s", "");
    localWeiboItem.screenName = paramJSONObject.optString("screenname", "");
    localWeiboItem.text = paramJSONObject.optString("text", "");
    localWeiboItem.imageLarge = paramJSONObject.optString("img_b", "");
    localWeiboItem.imageSmall = paramJSONObject.optString("img_s", "");
    localWeiboItem.createDate = paramJSONObject.optString("create_date", "");
    // Keys are matched exactly as written, e.g. "creatd_at" fills createdAt and "bolgid" fills
    // blogId.
    localWeiboItem.createdAt = paramJSONObject.optString("creatd_at", "");
    localWeiboItem.source = paramJSONObject.optString("source", "");
    // Any failing getInt aborts the whole item, so the caller receives no partial WeiboItem.
    localWeiboItem.repostsCount = paramJSONObject.getInt("reposts_count");
    localWeiboItem.commentsCount = paramJSONObject.getInt("comments_count");
    localWeiboItem.blogId = paramJSONObject.getInt("bolgid");
    localWeiboItem.blogMid = paramJSONObject.getInt("bolgmid");
    localWeiboItem.userId = paramJSONObject.getInt("u_id");
    // From here each original* field reads the key of its matching post field with an "o_" prefix,
    // e.g. "o_u_id" fills originalUserId and "o_bolgmid" fills originalBlogMid.
    localWeiboItem.originalCreatedAt = paramJSONObject.optString("o_creatd_at", "");
    localWeiboItem.originalUserImageLarge = paramJSONObject.optString("o_user_img_b", "");
    localWeiboItem.originalUserImageSmall = paramJSONObject.optString("o_user_img_s", "");
    localWeiboItem.originalRepostsCount = paramJSONObject.getInt("o_reposts_count");
    localWeiboItem.originalCommentsCount = paramJSONObject.getInt("o_comments_count");
    localWeiboItem.originalSource = paramJSONObject.optString("o_source", "");
    localWeiboItem.originalImageLarge = paramJSONObject.optString("o_img_b", "");
    localWeiboItem.originalImageSmall = paramJSONObject.optString("o_img_s", "");
    localWeiboItem.originalScreenName = paramJSONObject.optString("o_screenname", "");
    localWeiboItem.originalBlogId = paramJSONObject.getInt("o_bolgid");
    localWeiboItem.originalBlogMid = paramJSONObject.getInt("o_bolgmid");
    localWeiboItem.originalUserId = paramJSONObject.getInt("o_u_id");
    localWeiboItem.originalText = paramJSONObject.optString("o_text", "");
    return localWeiboItem;
  }
}
