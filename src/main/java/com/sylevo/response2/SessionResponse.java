/*
 * Reads a session reply object. A raw "fail" in any case gives statusCode 3, and code "1" gives
 * statusCode 1 with no sessionId. Any other code reads "sessionId" and leaves statusCode 2, and a
 * thrown exception gives 4.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class SessionResponse
  extends SimpleRequest
{
  public String sessionId;
  public int statusCode = 2;
  
  public static SessionResponse parse(String paramString)
  {
    SessionResponse localSessionResponse = new SessionResponse();
    if (paramString.toLowerCase().equals("fail"))
    {
      localSessionResponse.statusCode = 3;
      return localSessionResponse;
    }
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      // Here code "1" ends the parse before sessionId is read, so sessionId stays null.
      if (localJSONObject.getString("code").equals("1"))
      {
        localSessionResponse.statusCode = 1;
        return localSessionResponse;
      }
      localSessionResponse.sessionId = localJSONObject.getString("sessionId");
    }
    catch (Exception localException)
    {
      localSessionResponse.statusCode = 4;
      localException.printStackTrace();
    }
    return localSessionResponse;
  }
}
