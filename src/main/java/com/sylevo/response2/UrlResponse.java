package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JSONObject;

public final class UrlResponse
  extends SimpleRequest
{
  public String newUrl;
  public String bookUrl;
  
  /**
   * There is no status field, so a parse failure shows only as null URLs; newUrl may be set while
   * bookUrl is not.
   */
  public static UrlResponse parse(String paramString)
  {
    UrlResponse localUrlResponse = new UrlResponse();
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      localUrlResponse.newUrl = localJSONObject.getString("newurl");
      localUrlResponse.bookUrl = localJSONObject.getString("bookurl");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localUrlResponse;
  }
}
