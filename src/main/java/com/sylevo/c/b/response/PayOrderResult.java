/*
 * Decodes a payment order reply for id 2562: after a system-time string it reads a one-byte return
 * code, an order number string and a one-byte pay type. The object is created before any reading,
 * so a read failure returns a partly filled object rather than null, and only a null stream yields
 * null.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

public final class PayOrderResult implements Serializable {

	public String orderNo;
	public byte payType;
	public byte retCode;

	public static PayOrderResult parse(final DataInputStream dis, final short reqId) {
		PayOrderResult registerResponse = null;
		if (dis == null) {
			return registerResponse;
		}
		try {
			registerResponse = new PayOrderResult();
			LogUtil.debug("UMPParamData", "ID:" + reqId);
			if (reqId == 2562) {
				LogUtil.debug("UMPParamData", "id:" + reqId);
				String systemTime = DataReader.readByteString(dis);
				LogUtil.debug("UMPParamData", "systemTime:" + systemTime);
				// The return code is read before the order number even though the fields are
				// declared in the other order, because reading follows the reply's layout.
				registerResponse.retCode = dis.readByte();
				LogUtil.debug("UMPParamData", "retCode:" + registerResponse.retCode);
				registerResponse.orderNo = DataReader.readByteString(dis);
				LogUtil.debug("UMPParamData", "orderNo:" + registerResponse.orderNo);
				registerResponse.payType = dis.readByte();
				LogUtil.debug("UMPParamData", "payType:" + registerResponse.payType);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return registerResponse;
	}
}
