/*
 * Turns a JSON array of topic records into BannerInfo objects kept in topics in array order.
 * statusCode stays 1 on success. It becomes 3 when any record fails, and topics then keeps only
 * the records before the failing one.
 */
package com.sylevo.response2;

import com.sylevo.response.BannerInfo;
import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject;

import java.util.ArrayList;

public final class TopicListResponse
  extends SimpleRequest
{
  /**
   * Null until the first record is added, so an empty array leaves it null.
   */
  ArrayList topics;
  public int statusCode = 1;
  
  public static TopicListResponse parse(String paramString)
  {
    TopicListResponse localTopicListResponse = new TopicListResponse();
    try
    {
      JsonArray localJSONArray = new JsonArray(paramString);
      int i = 0;
      while (i < localJSONArray.length())
      {
        JsonObject localJSONObject = localJSONArray.getJsonObject(i);
        BannerInfo localBannerInfo = new BannerInfo();
        // Only the exact text "true" enables; "TRUE" or "1" gives false.
        localBannerInfo.setEnabled(localJSONObject.getText("iseffect").equals("true"));
        localBannerInfo.setTitle(localJSONObject.getText("title"));
        localBannerInfo.setSubtitle(localJSONObject.getText("text"));
        // Values go to the setters as the code stands: name to the image URL, start_date to the
        // icon URL, stop_date to the link URL, topicid to the description and picurl to the button
        // text.
        localBannerInfo.setImageUrl(localJSONObject.getText("name"));
        localBannerInfo.setIconUrl(localJSONObject.getText("start_date"));
        localBannerInfo.setLinkUrl(localJSONObject.getText("stop_date"));
        localBannerInfo.setDescription(localJSONObject.getText("topicid"));
        localBannerInfo.setButtonText(localJSONObject.getText("picurl"));
        if (localTopicListResponse.topics == null) {
          localTopicListResponse.topics = new ArrayList();
        }
        localTopicListResponse.topics.add(localBannerInfo);
        i += 1;
      }
      return localTopicListResponse;
    }
    catch (Exception localException)
    {
      localTopicListResponse.statusCode = 3;
      localException.printStackTrace();
    }
    return localTopicListResponse;
  }
}
