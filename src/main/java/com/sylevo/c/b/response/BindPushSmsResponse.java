/*
 * Parses a push-SMS binding reply with id 2589: after a logged system time it reads a code,
 * content, a set flag and detail. A null stream or a read failure gives null, and other ids give
 * an empty object.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

/**
 * 消息推送短信
 */
public final class BindPushSmsResponse {
	/**
	 * 是否设置
	 */
	boolean isSet;
	String code;
	String content;
	String detail;

	public static BindPushSmsResponse parse(DataInputStream dis, short id) {
		if (null == dis) {
			return null;
		}
		BindPushSmsResponse response = null;
		try {
			response = new BindPushSmsResponse();
			if (id == 2589) {
				LogUtil.debug("ResponseTSK_BINDPUSHINGSMS", " return id "
						+ id);
				LogUtil.debug("ResponseTSK_BINDPUSHINGSMS", "系统时间："
						+ DataReader.readByteString(dis));
				response.code=DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_BINDPUSHINGSMS", "返回码:"+response.code);
				response.content=DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_BINDPUSHINGSMS", "返回内容:"+response.content);
				// The flag is true only when the string is exactly "0"; other text gives false,
				// and a null string throws, making the whole response null.
				response.isSet=DataReader.readByteString(dis).equals("0")?true:false;
				LogUtil.debug("ResponseTSK_BINDPUSHINGSMS", "是否设置:"+response.isSet);
				response.detail = DataReader.readByteString(dis);
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
