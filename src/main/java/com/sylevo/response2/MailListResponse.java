/*
 * Parses a JSON array of mail records into a UserInfo array, one element per record, reusing
 * UserInfo fields to carry mail data. statusCode starts at 1 and stays 1 on success. It becomes 2
 * for the literal reply "[]" and 3 when a JsonException is thrown.
 */
package com.sylevo.response2;

import com.sylevo.caibo.model.Tweet;
import com.sylevo.caibo.model.UserInfo;
import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.StringUtil;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

public final class MailListResponse
  extends SimpleRequest
{
  public UserInfo[] mails;
  public int statusCode = 1;
  
  public static MailListResponse parse(String paramString)
  {
    MailListResponse localObject = new MailListResponse();
    try
    {
      // Exact string match: "[ ]" misses this path and is parsed as an array of length 0, giving
      // an empty mails array and statusCode 1.
      if (paramString.equals("[]"))
      {
        localObject.statusCode = 2;
        return localObject;
      }
      JsonArray localJSONArray = new JsonArray(paramString);
      int j = localJSONArray.length();
      // Sized from the array length, so slots from a failing record onward stay null.
      localObject.mails = new UserInfo[j];
      int i = 0;
      while (i < j)
      {
        JsonObject localJSONObject = localJSONArray.getJsonObject(i);
        UserInfo[] localUserInfo = localObject.mails;
        UserInfo localUserInfo2 = new UserInfo();
        // Mapping as the code stands: nickname holds ytMailId, avatar senderId, email recieverId,
        // phone the content text and address createDate.
        localUserInfo2.nickname = localJSONObject.getString("ytMailId");
        localUserInfo2.avatar = localJSONObject.getString("senderId");
        localUserInfo2.email = localJSONObject.getString("recieverId");
        // phone takes the content only when the key is present; otherwise the null phone is what
        // the two text filters receive.
        if (localJSONObject.optString("content", null) != null) {
          localUserInfo2.phone = localJSONObject.getString("content");
        }
        localUserInfo2.phone = Tweet.replaceFaceTags(localUserInfo2.phone);
        localUserInfo2.phone = StringUtil.formatText(localUserInfo2.phone);
        localUserInfo2.address = localJSONObject.getString("createDate");
        // The byte cast wraps values outside -128 to 127, e.g. a type of 200 becomes -56.
        localUserInfo2.gender = ((byte)localJSONObject.getInt("type"));
        localUserInfo2.city = localJSONObject.getString("senderHead");
        localUserInfo2.province = localJSONObject.getString("nickName");
        localUserInfo2.vipLevel = ((byte)localJSONObject.getInt("status"));
        localUserInfo2.birthday = localJSONObject.getString("recieverHead");
        localUserInfo2.signature = localJSONObject.getString("vip");
        // img_url falls back to "" when absent, unlike the getString reads above.
        localUserInfo2.bio = localJSONObject.optString("img_url", "");
        localUserInfo[i] = localUserInfo2;
        i += 1;
      }
    }
    catch (JsonException localJSONException)
    {
      localObject.statusCode = 3;
      localJSONException.printStackTrace();
    }
    return localObject;
  }
}
