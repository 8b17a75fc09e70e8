/*
 * Turns a login reply into an AccountLoginResponse. When result is 0 it copies the user's id,
 * nickname, username and points message into a MessageInfo, and stores the returned access token
 * through CaiboApp. statusCode ends as 2 when result is 0, 3 for any other result, and 1 when
 * parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class AccountLoginResponse
  extends SimpleRequest
{
  public MessageInfo account;
  public int result;
  public int statusCode = 2;
  
  public static AccountLoginResponse parse(String paramString)
  {
    AccountLoginResponse localAccountLoginResponse = new AccountLoginResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      localAccountLoginResponse.result = localJSONObject.getInt("result");
      // Only result 0 builds account; for example, result 5 skips to statusCode 3 and leaves
      // account null.
      if (localAccountLoginResponse.result == 0)
      {
        localAccountLoginResponse.account = new MessageInfo();
        localAccountLoginResponse.account.title = localJSONObject.getString("id");
        localAccountLoginResponse.account.subtitle = localJSONObject.getString("nickname");
        localAccountLoginResponse.account.content = localJSONObject.getString("username");
        localAccountLoginResponse.account.url = localJSONObject.optString("jifenmsg", "");
        // paramString is reused to hold the token; a missing accesstoken stores "" through
        // setUserPasswd.
        paramString = localJSONObject.optString("accesstoken", "");
        CaiboApp.getInstance();
        CaiboApp.setUserPasswd(paramString);
        return localAccountLoginResponse;
      }
      localAccountLoginResponse.statusCode = 3;
      return localAccountLoginResponse;
    }
    catch (Exception localException)
    {
      localAccountLoginResponse.statusCode = 1;
      localException.printStackTrace();
    }
    return localAccountLoginResponse;
  }
}
