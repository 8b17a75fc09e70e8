/*
 * Parses a login reply into user profile fields, storing its access token through CaiboApp before
 * looking at the code. A raw "fail" in any case gives statusCode 3, and code "1" gives statusCode
 * 1 with no profile fields. Any other code reads the nested "userInfo" object and leaves
 * statusCode 2, and a thrown exception gives 4. Several fields try one key and fall back to
 * another.
 */
package com.sylevo.response2;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.StringUtil;
import com.zentarex.common.util.json.JsonObject;

public final class UserLoginResponse
  extends SimpleRequest
{
  public int authentication;
  public String idNumber;
  public int isBindMobile;
  public String isAttention;
  public String jifenMsg = "";
  public String mobile;
  public String midImage;
  public String newTopic;
  public String nickName;
  /**
   * Stays 2 unless userInfo is parsed, e.g. on the code "1" path or when parsing fails before sex
   * is read.
   */
  public byte sex = 2;
  public int statusCode = 2;
  public String trueName;
  public String unionStatus;
  public String sessionId;
  public String bigImage;
  public String userId;
  public String userName;
  public int userType;
  public String vip;
  
  public static UserLoginResponse parse(String paramString)
  {
    UserLoginResponse localUserLoginResponse = new UserLoginResponse();
    if (paramString.toLowerCase().equals("fail"))
    {
      localUserLoginResponse.statusCode = 3;
      return localUserLoginResponse;
    }
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      String str = localJSONObject.getString("code");
      // jifenMsg and the token are read for every code, including "1".
      localUserLoginResponse.jifenMsg = localJSONObject.optString("jifenmsg", "");
      String localAccessToken = localJSONObject.optString("accesstoken", "");
      CaiboApp.getInstance();
      CaiboApp.setUserPasswd(localAccessToken);
      // Code "1" ends the parse here, so the profile fields stay null or 0.
      if (str.equals("1"))
      {
        localUserLoginResponse.statusCode = 1;
      }
      else
      {
        JsonObject localUserJSONObject = localJSONObject.getJsonObject("userInfo");
        localUserLoginResponse.userName = localUserJSONObject.getString("user_name");
        // Prefers "userId" and falls back to "id"; a failure of the fallback getString ends as
        // statusCode 4.
        if (localUserJSONObject.optString("userId", null) != null) {
          localUserLoginResponse.userId = localUserJSONObject.getString("userId");
        } else {
          localUserLoginResponse.userId = localUserJSONObject.getString("id");
        }
        // Same fallback pattern: "mid_image" first, then "image".
        if (localUserJSONObject.optString("mid_image", null) != null) {
          localUserLoginResponse.midImage = localUserJSONObject.getString("mid_image");
        } else {
          localUserLoginResponse.midImage = localUserJSONObject.getString("image");
        }
        localUserLoginResponse.nickName = localUserJSONObject.getString("nick_name");
        localUserLoginResponse.userType = localUserJSONObject.getInt("usertype");
        // The byte cast wraps values outside -128 to 127, e.g. 300 becomes 44.
        localUserLoginResponse.sex = ((byte)localUserJSONObject.getInt("sex"));
        localUserLoginResponse.authentication = localUserJSONObject.getInt("authentication");
        localUserLoginResponse.isBindMobile = localUserJSONObject.getInt("isbindmobile");
        // Tries "newTopic", then "newtopic"; the text is formatted only when one of them is
        // present, otherwise newTopic stays null.
        String localTopic = localUserJSONObject.optString("newTopic", null);
        if (localTopic == null) {
          localTopic = localUserJSONObject.optString("newtopic", null);
        }
        if (localTopic != null) {
          localUserLoginResponse.newTopic = StringUtil.formatText(localTopic);
        }
        localUserLoginResponse.vip = localUserJSONObject.getString("vip");
        // Assigns inside the test: a present "isAtt" is kept, and only a missing one makes it read
        // "is_relation".
        if ((localUserLoginResponse.isAttention = localUserJSONObject.optString("isAtt", null)) == null) {
          localUserLoginResponse.isAttention = localUserJSONObject.getString("is_relation");
        }
        // Both values are trimmed, e.g. " abc " becomes "abc".
        localUserLoginResponse.trueName = localUserJSONObject.getString("true_name").trim();
        localUserLoginResponse.idNumber = localUserJSONObject.getString("id_number").trim();
        localUserLoginResponse.unionStatus = localUserJSONObject.getString("unionStatus");
        // mobile is read only when the key exists, so it stays null otherwise.
        if (localUserJSONObject.has("mobile")) {
          localUserLoginResponse.mobile = localUserJSONObject.getString("mobile");
        }
      }
    }
    catch (Exception localException)
    {
      // Fields set before the failure keep their values.
      localUserLoginResponse.statusCode = 4;
      localException.printStackTrace();
    }
    return localUserLoginResponse;
  }
}
