/*
 * Reads "unloginid" from a reply when its code is "1". statusCode stays 1 for any code and becomes
 * 2 only on a JsonException, so callers must check unloginId for null to detect a code other than
 * "1".
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

public final class UnloginIdResponse
  extends SimpleRequest
{
  public String unloginId;
  public int statusCode = 1;
  
  public static UnloginIdResponse parse(String paramString)
  {
    UnloginIdResponse localUnloginIdResponse = new UnloginIdResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      String str = localJSONObject.getString("code");
      // The null check keeps a null code from throwing; a null or other code leaves unloginId
      // null.
      if ((str != null) && (str.equals("1"))) {
        localUnloginIdResponse.unloginId = localJSONObject.getString("unloginid");
      }
    }
    catch (JsonException localJSONException)
    {
      localUnloginIdResponse.statusCode = 2;
      localJSONException.printStackTrace();
    }
    return localUnloginIdResponse;
  }
}
