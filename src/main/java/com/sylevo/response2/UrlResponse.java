package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class UrlResponse
  extends SimpleRequest
{
  public String newUrl;
  public String bookUrl;
  /**
   * Status is 1 on success and 3 on a parse error; newUrl may be set while bookUrl is not.
   */
  public int statusCode = 1;
  
  public static UrlResponse parse(String paramString)
  {
    UrlResponse localUrlResponse = new UrlResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      localUrlResponse.newUrl = localJSONObject.getString("newurl");
      localUrlResponse.bookUrl = localJSONObject.getString("bookurl");
    }
    catch (Exception localException)
    {
      localUrlResponse.statusCode = 3;
      localException.printStackTrace();
    }
    return localUrlResponse;
  }
}
