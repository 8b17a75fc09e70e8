/*
 * Decodes a payment reply into public fields by message id. A leading system-time string is read
 * and only logged. Id 2450 then reads user, lottery and ticket strings plus an order string via
 * readIntString, while id 2451 reads one result byte. Other ids leave every field at its default.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class AlipayInfoCopy{
	public byte result;
	public String userName;
	public String lotteryId;
	public String ticketId;
	public String orderId;
	public static AlipayInfoCopy parse(DataInputStream dis, short id) {
		AlipayInfoCopy ali = new AlipayInfoCopy();
		try {

			LogUtil.debug("ZhiFuBaoInfo", "return date id is " + id);

			LogUtil.debug("ZhiFuBaoInfo", "sysTime "
					+ DataReader.readByteString(dis));

			if (id == (short) 2450) {
				ali.userName = DataReader.readByteString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "userName " + ali.userName);

				ali.lotteryId = DataReader.readByteString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "return lottery id is "
						+ ali.lotteryId);

				ali.ticketId = DataReader.readByteString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "return lottery id is "
						+ ali.ticketId);

				ali.orderId = DataReader.readIntString(dis);
				LogUtil.debug("ZhiFuBaoInfo", "return lottery id is "
						+ ali.orderId);
			} else if (id == (short) 2451) {
				ali.result = dis.readByte();
				LogUtil.debug("ZhiFuBaoInfo", "result " + ali.result);
			}
			// Closing here ends the caller's stream on success; on an exception the stream stays
			// open and the part-filled object is still returned.
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ali;
	}

}
