/*
 * Reads an account status reply into string fields. The first four keys use getString, and the
 * rest use optString, which falls back to "" when the key is absent. statusCode is 2 on success
 * and 3 when a JsonException is thrown.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

public final class AuthStatusResponse
  extends SimpleRequest
{
  public String accessToken;
  public String authentication;
  public String isBindMobile;
  public String jifenMsg;
  public String midImage;
  public String registerSource;
  public int statusCode = 2;
  public String unionStatus;
  public String userStatus;
  
  public static AuthStatusResponse parse(String paramString)
  {
    AuthStatusResponse localAuthStatusResponse = new AuthStatusResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      // Fields are filled in order, so a failure partway leaves the earlier fields set and the
      // later ones null.
      localAuthStatusResponse.authentication = localJSONObject.getString("authentication");
      localAuthStatusResponse.isBindMobile = localJSONObject.getString("isbindmobile");
      localAuthStatusResponse.midImage = localJSONObject.getString("mid_image");
      localAuthStatusResponse.unionStatus = localJSONObject.getString("untion_status");
      localAuthStatusResponse.registerSource = localJSONObject.optString("register_source", "");
      localAuthStatusResponse.accessToken = localJSONObject.optString("accesstoken", "");
      localAuthStatusResponse.userStatus = localJSONObject.optString("user_status", "");
      localAuthStatusResponse.jifenMsg = localJSONObject.optString("jifenmsg", "");
    }
    catch (JsonException localJSONException)
    {
      localAuthStatusResponse.statusCode = 3;
      localJSONException.printStackTrace();
    }
    return localAuthStatusResponse;
  }
}
