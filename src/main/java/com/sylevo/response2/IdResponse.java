/*
 * Reads "code" from a reply and, when it is "1", the "id". Any other code sets statusCode 3 and
 * stores "msg" in message. statusCode stays 2 on success and becomes 1 when parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class IdResponse
  extends SimpleRequest
{
  public String code;
  public String id;
  public String message;
  public int statusCode = 2;
  
  public static IdResponse parse(String paramString)
  {
    IdResponse localIdResponse = new IdResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      localIdResponse.code = localJSONObject.getString("code");
      if (localIdResponse.code.equals("1")) {
        localIdResponse.id = localJSONObject.getString("id");
      }
      // Runs at most once because its body returns; for code "1" it is skipped and statusCode
      // stays 2. A null code throws on equals and ends as statusCode 1.
      while (!localIdResponse.code.equals("1"))
      {
        localIdResponse.statusCode = 3;
        localIdResponse.message = localJSONObject.getString("msg");
        return localIdResponse;
      }
    }
    catch (Exception localException)
    {
      localIdResponse.statusCode = 1;
      localException.printStackTrace();
    }
    return localIdResponse;
  }
}
