/*
 * Decodes a payment reply from a DataInputStream into public fields picked by message id: 2450
 * fills the user, lottery, ticket and order fields, and 2451 fills result, both after a leading
 * system-time string that is only logged. Errors are printed and swallowed, so the caller always
 * gets an object, possibly part-filled.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.io.Serializable;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class AlipayInfo implements Serializable {
	public byte result;
	public String userName;
	public String lotteryId;
	public String ticketId;
	public String orderId;

	public static AlipayInfo parse(DataInputStream dis, short id) {
		AlipayInfo ali = new AlipayInfo();
		try {

			LogUtil.debug("ZhiFuBaoInfo", "return date id is " + id);

			LogUtil.debug("ZhiFuBaoInfo", "sysTime "
					+ DataReader.readByteString(dis));


			if (id == (short) 2450) {
				//用户名
				ali.userName = DataReader.readByteString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "userName " + ali.userName);
				//彩种ID
				ali.lotteryId = DataReader.readByteString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "return lottery id is "
						+ ali.lotteryId);
				ali.ticketId = DataReader.readByteString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "return lottery id is "
						+ ali.ticketId);
				// Unlike the three fields above, orderId uses readIntString, so the reads must
				// follow the reply's field order exactly.
				ali.orderId = DataReader.readIntString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "return lottery id is "
						+ ali.orderId);
			} else if (id == (short) 2451) {
				ali.result = dis.readByte();
				LogUtil.debug("ZhiFuBaoInfo", "result " + ali.result);
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ali;
	}
}
