/*
 * Decodes a recharge control reply for id 2592 into three strings read after a logged system-time
 * string: return code, order id and a reserved field. The fields are package-private and this
 * class has no getters. The stream is closed for every id, and a read exception returns null
 * instead of a partial object.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 充值反馈码包
 * 
 */
public final class RechargeControlResponse implements Serializable{

	String returnCode;  //充值返回码
	String orderId;     //充值单据ID
	String reserved;    //预留字段
	
	
	public static RechargeControlResponse parse(final DataInputStream dis, final short id) {
		RechargeControlResponse result = null;
		if (dis == null) {
			return result;
		}
		try {
			// The object is built before the id check, so any other id yields an object whose
			// fields are all null.
			RechargeControlResponse returnCodeResponse = new RechargeControlResponse();
			if (id == 2592) {
				LogUtil.debug("ResponseTSK_RECHARGE_CONTROL"," return id 2592");
				LogUtil.debug("ResponseTSK_RECHARGE_CONTROL","系统时间："+ DataReader.readByteString(dis));
				//充值返回码
				returnCodeResponse.returnCode = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_RECHARGE_CONTROL","返回码:" + returnCodeResponse.returnCode);
				//充值单据ID
				returnCodeResponse.orderId = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_RECHARGE_CONTROL","订单ID:" + returnCodeResponse.orderId);
				//预留字段
				returnCodeResponse.reserved  = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_RECHARGE_CONTROL","预留字段:" + returnCodeResponse.reserved);
			}
			dis.close();
			// 读取失败时返回 null
			result = returnCodeResponse;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

}
