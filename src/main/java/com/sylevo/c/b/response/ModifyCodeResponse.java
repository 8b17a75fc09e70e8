/*
 * Parses a reply with id 2575. It skips a system-time string, reads code and msg, then consumes
 * one more string that is discarded.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.io.Serializable;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

/** 修改保密 */
public final class ModifyCodeResponse implements Serializable {

	public String code;
	public String msg;

	public static ModifyCodeResponse parse(DataInputStream dis, short id) {
		if (null == dis) {
			return null;
		}

		ModifyCodeResponse mcr = new ModifyCodeResponse();

		if (id == (short) 2575) {

			try {

				// 系统时间
				DataReader.readByteString(dis);
				mcr.code = DataReader.readByteString(dis);
				LogUtil.debug("xiugaibaomi", "code:" + mcr.code);
				mcr.msg = DataReader.readByteString(dis);
				LogUtil.debug("xiugaibaomi", "msg:" + mcr.msg);
				DataReader.readByteString(dis);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Other ids and read failures still return an object, with null fields; the stream is not
		// closed here.
		return mcr;
	}
}
