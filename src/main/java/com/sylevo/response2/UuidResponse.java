/*
 * Reads "code" from a reply and, when it is "1", the "uuid". Any other code sets statusCode 3 and
 * stores "msg" in message. statusCode stays 2 on success and becomes 1 when parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class UuidResponse
  extends SimpleRequest
{
  public String code;
  public String message;
  public int statusCode = 2;
  public String uuid;
  
  public static UuidResponse parse(String paramString)
  {
    UuidResponse localUuidResponse = new UuidResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      localUuidResponse.code = localJSONObject.getString("code");
      if (localUuidResponse.code.equals("1")) {
        localUuidResponse.uuid = localJSONObject.getString("uuid");
      }
      // The body returns, so this runs at most once; a null code throws on equals and ends as
      // statusCode 1.
      while (!localUuidResponse.code.equals("1"))
      {
        localUuidResponse.statusCode = 3;
        localUuidResponse.message = localJSONObject.getString("msg");
        return localUuidResponse;
      }
    }
    catch (Exception localException)
    {
      localUuidResponse.statusCode = 1;
      localException.printStackTrace();
    }
    return localUuidResponse;
  }
}
