/*
 * Reads a contact reply. A raw "fail" in any case gives statusCode 2, and result "4" gives 3 with
 * "msg" in message. Any other result stores mail and phone in contact and leaves statusCode 1. A
 * thrown exception gives 4.
 */
package com.sylevo.response2;

import com.sylevo.caibo.model.KeyValuePair;
import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class UserContactResponse
  extends SimpleRequest
{
  public String message;
  public KeyValuePair contact;
  public String resultCode;
  public int statusCode = 1;

  public static UserContactResponse parse(String paramString)
  {
    UserContactResponse localUserContactResponse = new UserContactResponse();
    if (paramString.toLowerCase().equals("fail"))
    {
      localUserContactResponse.statusCode = 2;
      return localUserContactResponse;
    }
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      localUserContactResponse.resultCode = localJSONObject.getString("result");
      // Compared as a string, so only exactly "4" takes the message path; "0" or "5" goes on to
      // read the contact.
      if (localUserContactResponse.resultCode.equals("4"))
      {
        localUserContactResponse.statusCode = 3;
        localUserContactResponse.message = localJSONObject.getString("msg");
      }
      else
      {
        localUserContactResponse.contact = new KeyValuePair();
        // key holds the mail value and value holds the phone value.
        localUserContactResponse.contact.key = localJSONObject.getString("mail");
        localUserContactResponse.contact.value = localJSONObject.getString("phone");
        // has no effect on the result
        if (((localUserContactResponse.contact.key == "") || (localUserContactResponse.contact.value == "")) && (localUserContactResponse.contact.key == "")) {
          String localContactValue = localUserContactResponse.contact.value;
        }
      }
    }
    catch (Exception localException)
    {
      localUserContactResponse.statusCode = 4;
      localException.printStackTrace();
    }
    return localUserContactResponse;
  }
}
