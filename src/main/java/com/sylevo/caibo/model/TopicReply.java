/*
 * Maps a topic reply between a JSON object and public string fields. parse builds a new instance
 * through parseInto, and toJson writes the fields back with timeformate as the time key. Content
 * text is run through face-tag replacement and text formatting on read. For a reply to another
 * post, the referenced content replaces the reply's own text. A parsing exception is printed and
 * leaves the fields read so far.
 */
package com.sylevo.caibo.model;

import com.zentarex.common.util.StringUtil;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

public final class TopicReply {
	public int status;
	public String topicId;
	public String midImage;
	public String nickName;
	public String content;
	public String contentText;
	public String ycId;
	public String time;
	public String replyId;
	public String nickNameRef;
	public String vip;
	public static TopicReply parse(JsonObject jObject) {
		final TopicReply topicReply = new TopicReply();
		parseInto(jObject, topicReply);
		return topicReply;
	}
	
	/**
	 * Writes content_text only when non-empty and ycid only when set. With a replyId it also
	 * writes nick_name_ref and content_ref, the latter taken from contentText, which parseInto
	 * filled from content_ref for such replies. Returns null if the JSON library throws.
	 */
	public final String toJson() {

		final JsonObject jObject = new JsonObject();
		try {
			jObject.put("nick_name", nickName);
			jObject.put("mid_image", midImage);
			jObject.put("content", content);
			jObject.put("topicid", topicId);
			if (contentText != null && contentText.length() > 0) {
				jObject.put("content_text", contentText);
			}
			jObject.put("timeformate", time);
			if (ycId != null) {
				jObject.put("ycid", ycId);
			}
			if (replyId != null) {
				jObject.put("replyid", replyId);
				jObject.put("nick_name_ref", nickNameRef);
				jObject.put("content_ref", contentText);
			}
			jObject.put("vip", vip);
			return jObject.toString();
		} catch (JsonException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void parseInto(JsonObject jObject, TopicReply topicReply) {
		try {
			if (topicReply != null) {
				topicReply.nickName = jObject.getString("nick_name");
				topicReply.midImage = jObject.getString("mid_image");
				topicReply.topicId = jObject.getText("topicid");
				// A missing content leaves the field's previous value, null for a new object,
				// before the two transforms run.
				if (jObject.optString("content", null) != null) {
					topicReply.content = jObject.getText("content");
				}
				topicReply.content = Tweet.replaceFaceTags(topicReply.content);
				topicReply.content = StringUtil.formatText(topicReply.content);

				topicReply.contentText = jObject.getText("content_text");

				if (topicReply.contentText != null) {
					topicReply.contentText = Tweet.replaceFaceTags(topicReply.contentText);
					topicReply.contentText = StringUtil.formatText(topicReply.contentText);
				}

				// Time is taken from the first present of date_created, timeformate and time;
				// otherwise it is null.
				if (jObject.optString("date_created", null) != null) {
					topicReply.time = jObject.getText("date_created");
				} else if (jObject.getText("timeformate") != null) {
					topicReply.time = jObject.getString("timeformate");
				} else if (jObject.getText("time") != null) {
					topicReply.time = jObject.getString("time");
				} else {
					topicReply.time = null;
				}

				topicReply.ycId = jObject.optString("ycid", null);

				topicReply.replyId = jObject.optString("replyid", null);

				// a reply shows the referenced content instead of its own text
				if (topicReply.replyId != null && !topicReply.replyId.equals("0")) {
					if (jObject.getText("content_ref") != null) {
						topicReply.contentText = jObject.getText("content_ref");
						topicReply.contentText = Tweet.replaceFaceTags(topicReply.contentText);
						topicReply.contentText = StringUtil.formatText(topicReply.contentText);
					}
					topicReply.nickNameRef = jObject.optString("nick_name_ref", null);
				}
				topicReply.vip = jObject.getText("vip");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
