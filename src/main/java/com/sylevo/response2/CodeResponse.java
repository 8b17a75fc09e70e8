/*
 * Extracts the "code" string from a JSON reply; statusCode is 2 on success and 1 when parsing
 * throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class CodeResponse
  extends SimpleRequest
{
  /**
   * Starts as "" and stays "" when parsing throws before the assignment.
   */
  public String code = "";
  public int statusCode = 2;
  
  public static CodeResponse parse(String paramString)
  {
    CodeResponse localCodeResponse = new CodeResponse();
    try
    {
      localCodeResponse.code = new JsonObject(paramString).getString("code");
    }
    catch (Exception localException)
    {
      localCodeResponse.statusCode = 1;
      localException.printStackTrace();
    }
    return localCodeResponse;
  }
}
