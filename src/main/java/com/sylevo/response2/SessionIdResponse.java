/*
 * Reads a session id from the first object of a JSON array reply. statusCode is 2 when that
 * object's code is "1" and 1 for any other code. It is 3 when the raw reply is "fail" in any case,
 * and 4 when parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.net.http.LogUtil;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject;

public final class SessionIdResponse
  extends SimpleRequest
{
  public String sessionId;
  public int statusCode = 2;
  
  public static SessionIdResponse parse(String paramString)
  {
    SessionIdResponse localSessionIdResponse = new SessionIdResponse();
    if (paramString.toLowerCase().equals("fail"))
    {
      localSessionIdResponse.statusCode = 3;
      return localSessionIdResponse;
    }
    try
    {
      // Only element 0 is read; any later elements are ignored.
      JsonObject localJSONObject = new JsonArray(paramString).getJsonObject(0);
      if (localJSONObject.getString("code").equals("1"))
      {
        localSessionIdResponse.sessionId = localJSONObject.getString("session_id");
        return localSessionIdResponse;
      }
      // sessionId stays null on this path; only the debug log records it.
      localSessionIdResponse.statusCode = 1;
      LogUtil.debug("TAG", "======find Thread user not exists by relogin======");
    }
    catch (Exception localException)
    {
      localSessionIdResponse.statusCode = 4;
      localException.printStackTrace();
    }
    return localSessionIdResponse;
  }
}
