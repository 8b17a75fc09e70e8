/*
 * Reads "code" and "mobile" from a reply and, when both are non-null, stores them in that order in
 * the mobiles list. statusCode is 2 on success and 3 when either value is null, with "msg" read
 * into message. It becomes 4 when parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

import java.util.ArrayList;

public final class MobileCodeResponse
  extends SimpleRequest
{
  public String code;
  public String message;
  public ArrayList mobiles;
  public String mobilet;
  public int statusCode = 2;
  
  public static MobileCodeResponse parse(String paramString)
  {
    MobileCodeResponse localMobileCodeResponse = new MobileCodeResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      localMobileCodeResponse.code = localJSONObject.getString("code");
      localMobileCodeResponse.mobilet = localJSONObject.getString("mobile");
      // Created before the null check, so on the statusCode 3 path mobiles is an empty list, not
      // null.
      localMobileCodeResponse.mobiles = new ArrayList();
      if ((localMobileCodeResponse.code == null) || (localMobileCodeResponse.mobilet == null))
      {
        localMobileCodeResponse.statusCode = 3;
        localMobileCodeResponse.message = localJSONObject.getString("msg");
        return localMobileCodeResponse;
      }
      // Index 0 holds the code and index 1 the mobile value.
      localMobileCodeResponse.mobiles.add(localMobileCodeResponse.code);
      localMobileCodeResponse.mobiles.add(localMobileCodeResponse.mobilet);
      return localMobileCodeResponse;
    }
    catch (Exception localException)
    {
      localMobileCodeResponse.statusCode = 4;
      localException.printStackTrace();
    }
    return localMobileCodeResponse;
  }
}
