/*
 * Decodes a generic message reply for id 2579 into return code, content and extra info, read in
 * that order. Other ids return an object with null fields, and a null stream or a read error
 * returns null. The stream is not closed.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

/**********************************   信息         ***********************************/
public final class ReturnMessageResponse {
	String returnCode;// 消息返回码
	String returnContent;//消息返回内容
	String extraInfo;//扩展信息

	public static ReturnMessageResponse parseReturnMessage(DataInputStream dis,short msgId) {
		if (dis == null) {
			LogUtil.debug("dis", "dis" + dis);
			return null;
		}
		try {			
			
			ReturnMessageResponse returnMessageResp = new ReturnMessageResponse();
			switch (msgId) {
			case 2579:

                returnMessageResp.returnCode = DataReader.readByteString(dis);
                returnMessageResp.returnContent = DataReader.readByteString(dis);
                returnMessageResp.extraInfo = DataReader.readByteString(dis);
                
                LogUtil.debug("返回码",returnMessageResp.returnCode+"");
                LogUtil.debug("返回内容",returnMessageResp.returnContent+"");
                
                break;
				
			}
			// Returning inside the try means a thrown read skips this line and falls through to
			// the null below.
			return returnMessageResp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception.
		return null;
	}
}
