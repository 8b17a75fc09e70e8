/*
 * Builds a map from a JSON array of SOURCE/NICKNAME records, each stored as a NameValuePair keyed
 * by that pair's getName(). statusCode is 2 on success, including for an empty array, and 1 when
 * parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.model.NameValuePair;
import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject;

import java.util.HashMap;

public final class SourceNickMapResponse
  extends SimpleRequest
{
  public String message = "";
  public int statusCode = 2;
  /**
   * Created on the first record, so it stays null for an empty array.
   */
  HashMap sourceNickMap;
  
  public static SourceNickMapResponse parse(String paramString)
  {
    SourceNickMapResponse localSourceNickMapResponse = new SourceNickMapResponse();
    try
    {
      JsonArray localJSONArray = new JsonArray(paramString);
      int i = localJSONArray.length();
      if (i != 0)
      {
        int j = 0;
        while (j < i)
        {
          JsonObject localJSONObject = localJSONArray.getJsonObject(j);
          NameValuePair localNameValuePair = new NameValuePair(localJSONObject.getString("SOURCE"), localJSONObject.getString("NICKNAME"));
          if (localSourceNickMapResponse.sourceNickMap == null) {
            localSourceNickMapResponse.sourceNickMap = new HashMap();
          }
          // A repeated name replaces the earlier pair, so the last record for a key wins.
          localSourceNickMapResponse.sourceNickMap.put(localNameValuePair.getName(), localNameValuePair);
          j += 1;
        }
        return localSourceNickMapResponse;
      }
    }
    catch (Exception localException)
    {
      // Records stored before the failing one stay in the map.
      localSourceNickMapResponse.statusCode = 1;
      localException.printStackTrace();
    }
    return localSourceNickMapResponse;
  }
}
