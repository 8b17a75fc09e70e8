package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class ResultCodeResponse
  extends SimpleRequest
{
  public int result;
  public int errorCode;
  /**
   * Status 2 means a non-zero result and 3 means a parse error.
   */
  public int statusCode = 1;
  
  // Returns the filled response in every case.
  public static ResultCodeResponse parse(String paramString)
  {
    ResultCodeResponse localResultCodeResponse = new ResultCodeResponse();
    try
    {
      localResultCodeResponse.result = new JsonObject(paramString).getInt("result");
      if (localResultCodeResponse.result != 0) {
        localResultCodeResponse.statusCode = 2;
      }
    }
    catch (Exception localException)
    {
      localResultCodeResponse.statusCode = 3;
      localException.printStackTrace();
    }
    return localResultCodeResponse;
  }
}
