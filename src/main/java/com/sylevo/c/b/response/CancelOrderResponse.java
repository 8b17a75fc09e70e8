/*
 * Decodes a cancel-order reply for id 2584 into return code, info and reserved note. A leading
 * system time is logged and dropped first. A null stream, another id or a read error returns null.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**********************************  撤单         ***********************************/
public final class CancelOrderResponse implements Serializable {
	
	public String cancelCode;//撤单返回码
	public String cancelInfo;//撤单返回信息
	public String cancelNote;//预留字段

	public static CancelOrderResponse parseCancelOrder(DataInputStream dis,short resId) {
		CancelOrderResponse coResp = null;
		if (dis == null) {
			LogUtil.debug("dis", "dis" + dis);
			return coResp;
		}
		try {
			switch (resId) {
			
			case 2584:
				coResp = new CancelOrderResponse();
				LogUtil.debug("ResponseTSK_CHEDAN", "systemTime = "+DataReader.readByteString(dis));
				coResp.cancelCode = DataReader.readByteString(dis);
				coResp.cancelInfo = DataReader.readByteString(dis);
				coResp.cancelNote = DataReader.readByteString(dis);
				return coResp;

			}
		} catch (Exception e) {
			// a partially parsed response is discarded
			coResp = null;
		}
		// Null here means either the id did not match or an exception cleared the object.
		return coResp;
	}

}
