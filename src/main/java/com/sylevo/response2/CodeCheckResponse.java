/*
 * Checks that a reply's "code" is "1". statusCode stays 2 for "1", becomes 3 for any other string,
 * and becomes 1 when parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class CodeCheckResponse
  extends SimpleRequest
{
  public int statusCode = 2;
  
  public static CodeCheckResponse parse(String paramString)
  {
    CodeCheckResponse localCodeCheckResponse = new CodeCheckResponse();
    try
    {
      // The comparison is exact, so "01" or " 1" counts as a failure and gives statusCode 3.
      if (!new JsonObject(paramString).getString("code").equals("1")) {
        localCodeCheckResponse.statusCode = 3;
      }
      return localCodeCheckResponse;
    }
    catch (Exception localException)
    {
      localCodeCheckResponse.statusCode = 1;
      localException.printStackTrace();
    }
    return localCodeCheckResponse;
  }
}
