/*
 * Parses a reply with id 2569 into a return code and content after skipping a system-time string.
 * Other ids and read failures return an object whose fields are null.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class ResultMessage {
	public String code;
	public String content;

	public static ResultMessage parse(DataInputStream dis, short id) {
		ResultMessage request = new ResultMessage();
		if (id == (short) 2569) {
			try {
				String SysTime = DataReader.readByteString(dis);
				// 返回码
				request.code = DataReader.readByteString(dis);
				request.content = DataReader.readByteString(dis);
				// Logging happens only after all three reads succeed.
				LogUtil.debug("系统时间", "" + SysTime);
				LogUtil.debug("返回码", "" + request.code);
				LogUtil.debug("返回内容", "" + request.content);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return request;

	}
}
