/*
 * Decodes a generic return-code reply for id 2572 as five strings in order: system time, return
 * code, return content, extra info and extra data. Only time, code and content are logged. Any
 * other id yields an object with null fields, a read exception yields null, and the stream is left
 * open.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

/**
 * 反馈码包
 * 
 */
public final class ReturnCodeResponse{
	
	/**
	 * These fields are package-private, and the class has no getters, so only code in this package
	 * can read them.
	 */
	String returnCode;			// 返回码
	String returnContent;		// 返回内容
	String extraInfo;			// 附加信息
	String extraData;           // 附加数据
	
	public static ReturnCodeResponse parse(final DataInputStream dis, final short id) {
		ReturnCodeResponse result = null;
		if (dis == null) {
			LogUtil.debug("dis", "dis"+dis);
			return result;
		}
		try {
			ReturnCodeResponse returnCodeResponse = new ReturnCodeResponse();
			if (id == 2572) {
				String systemTime = DataReader.readByteString(dis);
				returnCodeResponse.returnCode = DataReader.readByteString(dis);
				returnCodeResponse.returnContent  = DataReader.readByteString(dis);
				returnCodeResponse.extraInfo  = DataReader.readByteString(dis);
				returnCodeResponse.extraData = DataReader.readByteString(dis);
				LogUtil.debug("系统时间", systemTime + "");
				LogUtil.debug("返回码", returnCodeResponse.returnCode + "");
				LogUtil.debug("返回内容", returnCodeResponse.returnContent + "");
			}
			// 读取失败时返回 null
			result = returnCodeResponse;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
