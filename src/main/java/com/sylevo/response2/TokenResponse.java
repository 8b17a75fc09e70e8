/*
 * Parses a token reply: it keeps the whole JSON object in json, reads the numeric code, and stores
 * the access token through CaiboApp whatever the code is. statusCode is 1 for code 0, 2 for any
 * other code, and 3 on a JsonException.
 */
package com.sylevo.response2;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

public final class TokenResponse
  extends SimpleRequest
{
  public int code = -1;
  public JsonObject json;
  public int statusCode = 1;
  public String message;
  public UserLoginResponse userLogin;
  
  public static TokenResponse parse(String paramString)
  {
    TokenResponse localTokenResponse = new TokenResponse();
    try
    {
      localTokenResponse.json = new JsonObject(paramString);
      // The code arrives as a string and is converted, e.g. "0" gives 0 and "5" gives 5; code
      // stays -1 if this line fails.
      localTokenResponse.code = Integer.valueOf(localTokenResponse.json.getString("code")).intValue();
      CaiboApp.getInstance();
      // Runs before the code check, so the token is stored for every code; a missing accesstoken
      // stores "".
      CaiboApp.setUserPasswd(localTokenResponse.json.optString("accesstoken", ""));
      if (localTokenResponse.code != 0) {
        localTokenResponse.statusCode = 2;
      }
    }
    catch (JsonException localJSONException)
    {
      localTokenResponse.statusCode = 3;
      localJSONException.printStackTrace();
    }
    return localTokenResponse;
  }
}
