/*
 * Parses a personal-message reply, always storing the id in msgId. Id 3000 carries no body, while
 * every other id reads a system time and a session id. A null stream or a read failure returns
 * null.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class PersonalMessageResponse {
	public String sysTime;
	public String sessionId;
	private static String TAG = "PersonalResponse";
	public short msgId;

	public static PersonalMessageResponse parse(DataInputStream dis, short id) {
		PersonalMessageResponse result = null;
		if (null == dis) {
			LogUtil.debug("dis", "dis" + dis);
			return null;
		}
		try {
			result = new PersonalMessageResponse();
			// 返回消息id
			result.msgId = id;
			LogUtil.debug(TAG, "返回消息id11:" + result.msgId);

			// For 3000 nothing is read, so the stream position is left unchanged.
			if (id != (short) 3000) {
				// 系统时间
				result.sysTime = DataReader.readByteString(dis);
				LogUtil.debug(TAG, "systime11:" + result.sysTime);

				// 会话ID
				result.sessionId = DataReader.readByteString(dis);
				LogUtil.debug(TAG, " sessionid:" + result.sessionId);
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
