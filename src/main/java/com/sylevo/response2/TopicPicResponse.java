/*
 * Reads topicid and picurl from a reply; only picUrl has a getter. statusCode is 1 on success and
 * 3 when parsing throws.
 */
package com.sylevo.response2;

import com.sylevo.caibo.net.SimpleRequest;
import com.zentarex.common.util.json.JsonObject;

public final class TopicPicResponse
  extends SimpleRequest
{
  String topicId;
  String picUrl;
  public int statusCode = 1;
  
  public static TopicPicResponse parse(String paramString)
  {
    TopicPicResponse localTopicPicResponse = new TopicPicResponse();
    try
    {
      JsonObject localJSONObject = new JsonObject(paramString);
      localTopicPicResponse.topicId = localJSONObject.getString("topicid");
      // If this read throws, topicId is already set while picUrl stays null.
      localTopicPicResponse.picUrl = localJSONObject.getString("picurl");
    }
    catch (Exception localException)
    {
      localTopicPicResponse.statusCode = 3;
      localException.printStackTrace();
    }
    return localTopicPicResponse;
  }
  
  /**
   * Returns null when parsing failed before picurl was read.
   */
  public final String getPicUrl()
  {
    return this.picUrl;
  }
}
