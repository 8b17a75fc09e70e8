/*
 * Models one feed post and converts it to and from JsonObject form. fromJson and parseAll both go
 * through fillFields, which takes most fields from one of two alternative keys and rewrites face
 * image tags in the content as bracket codes. When originalId is set and not "0", fillFields also
 * builds a nested original post from the "_ref" keys. parseAll then appends a TopicReply for each
 * entry of the commonList array. toParams writes the fields back as JSON text, and the two has
 * methods test for attachments and for an original.
 */
package com.sylevo.caibo.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.common.util.StringUtil;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Tweet implements Serializable {
	/**
	 * Matches a whole img tag whose http src ends in /style/images/faces/F, then digits, then
	 * gif"/>. Because every match ends with those fixed characters, replaceFaceTags can count back
	 * 10 characters from the end to reach the face name.
	 */
	private static Pattern FACE_PATTERN = Pattern.compile("<img src=\"http://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?/style/images/faces/F[0-9]+.gif\"/>");

	public String topicId; //微博id
	public String userId; //用户id
	public String vip;
	public String content; //消息内容
	public String attach; //大图
	public String attachSmall; //小图
	public String title; //标题内容
	public String site;
	public String createTime; //发送日期
	public String source; //来源
	public boolean isCc;
	public byte attachType;
	public int favoriteCount; //收藏数量
	public int commentCount; //评论数量
	public int forwardCount; //转发（转采）数量
	public boolean isActive;
	public Tweet original; //原始数据
	public String originalId; //原博id, 如果为“、0” 为原创博 否则根据id取得原始博
	public String nickName;
	public int type = -1;
	public String newsType;
	public String lotteryId;
	public String newsTitle;
	public String midImage;
	public String status;
	public String oriDelFlag;
	public String oriDelMsg; 
	public String imageSmall;
	public String imageBig;
	public String issue; 
	public String typeNews1;
	public String tag;
	public String intro; // 简介

	/**
	 * Never returns null; if fillFields stops on an exception, the fields it had not reached keep
	 * their defaults.
	 */
	public static Tweet fromJson(JsonObject json) {
		Tweet result = new Tweet();
		fillFields(json, result);
		return result;
	}
        
	/**
	 * Copies source and swaps each tag matched by FACE_PATTERN for three characters of its file
	 * name in brackets, keeping all text between and after the tags. b holds the end of the last
	 * match, so the next copy of plain text starts there. A null source throws from matcher.
	 */
	public static String replaceFaceTags(String source) {
		StringBuffer sb = new StringBuffer();
		Matcher mcr = FACE_PATTERN.matcher(source);
		int b = 0;
		while (mcr.find()) {
			int a = mcr.start();
			int c = mcr.end();
			if ((c > a) && (a >= 0)) {
				String facePath = source.substring(a, c);
				sb.append(source.substring(b, a));
				// Takes the three characters before ".gif\"/>"; e.g. a match ending in
				// "F12.gif\"/>" gives "F12", EmojiManager's key "[F12]", and one ending in
				// "F123.gif\"/>" gives "123".
				String idx = facePath.substring(facePath.length() - 10, (facePath.length() - 10) + 3);
				sb.append("[");
				sb.append(idx);
				sb.append("]");
				b = c;
			}
		}
		
		// Appends the text after the last tag, or the whole source when nothing matched.
		if (b < source.length()) {
			sb.append(source.subSequence(b, source.length()));
		}
		
		return sb.toString();
	}

	/**
	 * Does nothing when result is null. Any exception is printed and ends the fill at that read,
	 * leaving every later field at its default.
	 */
	private static void fillFields(JsonObject json, Tweet result) {
		try {
			if (result != null) {
				// topicid wins over id; optString with a null default is how a missing key is told
				// apart from a present one.
				if (json.optString("topicid", null) != null) {
					result.topicId = json.optString("topicid");
				} else {
					if (json.optString("id") != null) {
						result.topicId = json.optString("id");
					}
				}
				result.attachType = (byte) json.optInt("attach_type", 0);
				// isActive is true only for the string "1"; a missing key reads as "0" and gives
				// false.
				result.isActive = json.optString("isActive", "0").equals("1");
				
				if (json.optString("title", null) != null) {
					result.title = json.optString("title", null);
				} else {
					result.title = json.optString("rec_title", null);
				}
				
				result.attach = json.optString("attach", null);
				result.attachSmall = json.optString("attach_small", null);
				result.site = json.optString("site", null);
				// count_zf is used unless optInt returns the -1 default, in which case count_zt is
				// read. A real count_zf of -1 therefore also falls back to count_zt.
				if (json.optInt("count_zf", -1) != -1) {
					result.forwardCount = json.getInt("count_zf");
				} else {
					result.forwardCount = json.getInt("count_zt");
				}
				result.commentCount = json.getInt("count_pl");
				result.favoriteCount = json.getInt("count_sc");
				
				if (json.optString("userid", null) != null) {
					result.userId = json.optString("userid");
				} else {
					result.userId = json.optString("userId");
				}
				
				result.source = json.optString("source", null);
				// Any nonzero isCc value counts as true.
				result.isCc =  json.optInt("isCc", 0) != 0;
				
				if (json.optString("content", null) != null) {
					result.content = json.optString("content");
				} else {
					result.content = json.optString("rec_content");
				}
				
				// Face tags are rewritten before StringUtil.formatText runs, so the pattern sees
				// the content exactly as received.
				result.content = Tweet.replaceFaceTags(result.content);
				result.content = StringUtil.formatText(result.content);
				
				result.midImage = json.optString("mid_image", "");
				result.nickName = json.optString("nick_name");
				LogUtil.debug("Tweet", "mAuthorNickname:" + result.nickName);
				
				// timeformate wins over date_created; getString is called only after optString has
				// shown the key is present.
				if (json.optString("timeformate", null) != null) {
					result.createTime = json.getString("timeformate");
				} else {
					result.createTime = json.optString("date_created");
				}
				
				result.type = json.optInt("type", -1);
				result.vip = json.optString("vip");
				LogUtil.debug("Tweet", "isVip:" + result.vip);
				
				// The key is spelled "orignal_id" both here and in toParams, so the two must
				// change together.
				result.originalId = json.optString("orignal_id", null);
				
				result.status = json.optString("status");
				
				if (json.optString("lottery_id", null) != null) {
					result.lotteryId = json.optString("lottery_id");
				} 
				
				if (json.optString("newstitle", null) != null) {
					result.newsTitle = json.optString("newstitle");
				}
				
				if (json.optString("image_s", null) != null) {
					result.imageSmall = json.optString("image_s");
				}
				
				if (json.optString("image_b", null) != null) {
					result.imageBig = json.optString("image_b");
				}
				
				if (json.optString("news_type", null) != null) {
					result.newsType = json.optString("news_type");
				}
				
				if (json.optString("intro") != null) {
					result.intro = json.optString("intro");
				}
				
				if (json.optString("issue") != null) {
					result.issue = json.optString("issue", "");
				}
				
				if (json.optString("type_news1") != null) {
					result.typeNews1 = json.optString("type_news1", "");
				}
				
				// No original is built when originalId is null, empty or "0", and result.original
				// is set to null.
				if ((result.originalId != null) && (result.originalId.length() > 0) && !result.originalId.equals("0")) {
					Tweet original = new Tweet();
					original.oriDelFlag = json.optString("oriDelFlag", "");
					original.oriDelMsg = json.optString("oriDelMsg", "");
					// oriDelFlag "2" builds the original from the _ref keys but takes its content
					// from oriDelMsg instead of content_ref. For any other flag, an original is
					// built only when topicid_ref is present; otherwise result.original stays
					// null.
					if (original.oriDelFlag.equals("2")) {
						original.topicId = json.optString("topicid_ref");
						original.attachType = (byte) json.optInt("attach_type_ref", 0);
						original.title = json.optString("title_ref", null);
						original.attach = json.optString("attach_ref", null);
						original.attachSmall = json.optString("attach_small_ref", null);
						original.site = json.optString("site_ref", null);
						original.forwardCount = json.getInt("count_zf_ref");
						original.commentCount = json.getInt("count_pl_ref");
						original.favoriteCount = json.getInt("count_sc_ref");
						original.userId = json.optString("userid_ref");
						original.source = json.optString("source_ref", null);
						original.content = json.optString("content_ref", "");
						original.content = original.oriDelFlag.equals("2") ? Tweet.replaceFaceTags(original.oriDelMsg) : Tweet.replaceFaceTags(original.content);
						original.content = StringUtil.formatText(original.content);
						original.midImage = json.optString("mid_image_ref");
						original.nickName = json.optString("nick_name_ref");
						if (json.optString("lottery_id_ref", null) != null) {
							original.lotteryId = json.optString("lottery_id_ref");
						}
						result.original = original;
					} else if (json.optString("topicid_ref", null) != null) {
						original.topicId = json.optString("topicid_ref");
						original.attachType = (byte) json.optInt("attach_type_ref", 0);
						original.title = json.optString("title_ref", null);
						original.attach = json.optString("attach_ref", null);
						original.attachSmall = json.optString("attach_small_ref", null);
						original.site = json.optString("site_ref", null);
						original.forwardCount = json.getInt("count_zf_ref");
						original.commentCount = json.getInt("count_pl_ref");
						original.favoriteCount = json.getInt("count_sc_ref");
						original.userId = json.optString("userid_ref");
						original.source = json.optString("source_ref", null);
						original.content = json.optString("content_ref", "");
						original.content = Tweet.replaceFaceTags(original.content);
						original.content = StringUtil.formatText(original.content);
						original.midImage = json.optString("mid_image_ref");
						original.nickName = json.optString("nick_name_ref");
						if (json.optString("lottery_id_ref", null) != null) {
							original.lotteryId = json.optString("lottery_id_ref");
						}
						result.original = original;
					}
				} else {
					result.original = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the parsed post first and then one TopicReply per commonList entry, in array order. A
	 * JsonException is printed and stops further replies; entries already added stay in the list.
	 */
	private static void fillList(JsonObject json, ArrayList added) {
		Tweet tweet = new Tweet();
		fillFields(json, tweet);
		added.add(tweet);
		
		try {
			JsonArray topics = new JsonArray(json.optString("commonList", null));
			int len = topics.length();
			
			for (int i = 0; i < len; i ++) {
				JsonObject topicJson = topics.getJsonObject(i);
				added.add(TopicReply.parse(topicJson));
			}
		} catch (JsonException e) {
                e.printStackTrace();
		}
	}

	/**
	 * Returns a new list with the post at index 0, followed by the replies from commonList.
	 */
	public static ArrayList parseAll(JsonObject json) {
		ArrayList result = new ArrayList(); 
		Tweet.fillList(json, result);
		return result;
	}
	
	/**
	 * Writes keys that fillFields reads back through its fallbacks: for example, count_zt carries
	 * the forward count because count_zf is absent, and timeformate carries createTime. Returns
	 * null if a put throws JsonException.
	 */
	public final String toParams() {
		JsonObject json = new JsonObject();
		
		try {
			json.put("topicid", this.topicId);
			json.put("isActive", (this.isActive? "1" : "0"));
			json.put("attach_type", this.attachType);
			
			json.put("title", this.title);
			
			if (this.attach != null) {
				json.put("attach", this.attach);
			}
			
			if (this.attachSmall != null) {
				json.put("attach_small", this.attachSmall);
			}
			
			json.put("site", this.site);
			json.put("count_zt", this.forwardCount);
			json.put("count_pl", this.commentCount);
			json.put("count_sc", this.favoriteCount);
			
			json.put("userid", this.userId);
			json.put("content", this.content);
			json.put("source", this.source);
			json.put("timeformate", this.createTime);
			json.put("mid_image", this.midImage);
			json.put("nick_name", this.nickName);
			json.put("isCc", this.isCc? 1 : 0);
			json.put("type", String.valueOf(this.type));
			json.put("lottery_id", this.lotteryId);
			json.put("newstitle", this.newsTitle);
			json.put("image_s", this.imageSmall);
			json.put("image_b", this.imageBig);
			json.put("news_type", this.newsType);
			json.put("intro", this.intro);
			
			// orignal_id and the _ref keys are written only when an original is attached, matching
			// the keys fillFields reads for it.
			if (this.original != null) {
				json.put("orignal_id", this.originalId);
				json.put("topicid_ref", this.original.topicId);
				json.put("attach_type_ref", this.original.attachType);
				json.put("title_ref", this.original.title);
				json.put("attach_ref", this.original.attach);
				
				if (this.original.attach != null) {
					json.put("attach_ref", this.original.attach);
				}
				
				if (this.original.attachSmall != null) {
					json.put("attach_small_ref", this.original.attachSmall);
				}
				
				json.put("site_ref", this.original.site);
				json.put("count_zf_ref", this.original.forwardCount);
				json.put("count_pl_ref", this.original.commentCount);
				json.put("count_sc_ref", this.original.favoriteCount);
				json.put("userid_ref", this.original.userId);
				json.put("content_ref", this.original.content);
				json.put("source_ref", this.original.source);
				json.put("timeformate", this.createTime);
				json.put("mid_image_ref", this.original.midImage);
				json.put("nick_name_ref", this.original.nickName);
				json.put("lottery_id_ref", this.original.lotteryId);
			}
			
			// String.valueOf writes a null vip as the text "null".
			json.put("vip", String.valueOf(this.vip));
			return json.toString();
		} catch (JsonException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * True only when both the large and the small attachment urls are non-empty; either one alone
	 * gives false.
	 */
	public final boolean hasAttachments() {
		return ((this.attach != null) && (this.attach.length() != 0) && (this.attachSmall != null) && (this.attachSmall.length() != 0));
	}

	public final boolean hasOriginal() {
		return this.original != null;
	}
}
