/*
 * Reads the "result" string from a reply. statusCode is 1 on success, 2 when the raw reply is
 * "fail" in any letter case (e.g. "FAIL"), and 3 when parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class ResultStringResponse
  extends SimpleRequest
{
  public String result;
  public int statusCode = 1;
  
  public static ResultStringResponse parse(String paramString)
  {
    ResultStringResponse localResultStringResponse = new ResultStringResponse();
    // Checked before JSON parsing, so a "fail" reply never reaches the parser and result stays
    // null.
    if (paramString.toLowerCase().equals("fail"))
    {
      localResultStringResponse.statusCode = 2;
      return localResultStringResponse;
    }
    try
    {
      localResultStringResponse.result = new JsonObject(paramString).getString("result");
    }
    catch (Exception localException)
    {
      localResultStringResponse.statusCode = 3;
      localException.printStackTrace();
    }
    return localResultStringResponse;
  }
}
