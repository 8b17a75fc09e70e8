/*
 * Decodes a confirmation reply for id 2578 as four strings in fixed order: system time (logged but
 * not stored), return code, return content and a success flag exposed through getSuccess. parse
 * returns null for a null stream or a read exception. For any other id it returns an object whose
 * fields are all null, and the stream is never closed here.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

/**
 * 确认反馈码包
 * 
 */
public final class ConfirmResponse{
	
	String returnCode;			// 返回码
	String returnContent;		// 返回内容
	String success;			//是否成功
	
	public static ConfirmResponse parse(final DataInputStream dis, final short id) {
		ConfirmResponse result = null;
		if (dis == null) {
			LogUtil.debug("dis", "dis"+dis);
			return result;
		}
		try {
			ConfirmResponse returnCodeResponse = new ConfirmResponse();
			if (id == 2578) {
				// The time string must be read even though it is only logged, because the later
				// fields are read in sequence from the same stream.
				String systemTime = DataReader.readByteString(dis);
				returnCodeResponse.returnCode = DataReader.readByteString(dis);
				returnCodeResponse.returnContent  = DataReader.readByteString(dis);
				returnCodeResponse.success  = DataReader.readByteString(dis);
				LogUtil.debug("系统时间", systemTime + "");
				LogUtil.debug("返回码", returnCodeResponse.returnCode + "");
				LogUtil.debug("返回内容", returnCodeResponse.returnContent + "");
				LogUtil.debug("是否成功", returnCodeResponse.success);
			}
			// 读取失败时返回 null
			result = returnCodeResponse;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	public final String getSuccess() {
        return success;
    }
}
