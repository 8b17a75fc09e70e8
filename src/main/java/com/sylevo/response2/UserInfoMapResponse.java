/*
 * Copies five string fields of a reply into a Hashtable under the same key names. statusCode is 1
 * on success and 3 when anything throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

import java.util.Hashtable;

public final class UserInfoMapResponse
  extends SimpleRequest
{
  Hashtable map;
  public int statusCode = 1;
  
  public static UserInfoMapResponse parse(String paramString)
  {
    UserInfoMapResponse localUserInfoMapResponse = new UserInfoMapResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      // Hashtable rejects null values, so a null from getString throws and ends as statusCode 3;
      // entries put before it remain in the map.
      localUserInfoMapResponse.getMap().put("code", localJSONObject.getString("code"));
      localUserInfoMapResponse.getMap().put("true_name", localJSONObject.getString("true_name"));
      localUserInfoMapResponse.getMap().put("user_id_card", localJSONObject.getString("user_id_card"));
      localUserInfoMapResponse.getMap().put("mobile", localJSONObject.getString("mobile"));
      localUserInfoMapResponse.getMap().put("nick_name", localJSONObject.getString("nick_name"));
    }
    catch (Exception localException)
    {
      localUserInfoMapResponse.statusCode = 3;
      localException.printStackTrace();
    }
    return localUserInfoMapResponse;
  }
  
  /**
   * Creates the table on first use, so callers and parse always get a non-null table.
   */
  public final Hashtable getMap()
  {
    if (this.map == null) {
      this.map = new Hashtable();
    }
    return this.map;
  }
}
