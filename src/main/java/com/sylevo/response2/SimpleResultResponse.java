/*
 * Checks the integer "result" of a reply. A result of 0 leaves statusCode 2, while any other value
 * sets 3 and reads "msg" into message. A thrown exception sets 1.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class SimpleResultResponse
  extends SimpleRequest
{
  public String message;
  public int statusCode = 2;

  public static SimpleResultResponse parse(String paramString)
  {
    SimpleResultResponse localSimpleResultResponse = new SimpleResultResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      if (localJSONObject.getInt("result") != 0)
      {
        // statusCode is set before msg is read, so if reading msg throws, the catch replaces 3
        // with 1.
        localSimpleResultResponse.statusCode = 3;
        localSimpleResultResponse.message = localJSONObject.getString("msg");
      }
      return localSimpleResultResponse;
    }
    catch (Exception localException)
    {
      localSimpleResultResponse.statusCode = 1;
      localException.printStackTrace();
    }
    return localSimpleResultResponse;
  }
}
