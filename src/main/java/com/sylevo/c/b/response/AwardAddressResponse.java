/*
 * Parses an award-status reply. A null stream gives null. Id 2602 reads a logged system time and
 * then awardStatus, other ids give an empty object, and any read failure yields null instead of a
 * partial result.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class AwardAddressResponse {
	public String awardStatus;

	public static AwardAddressResponse parse(DataInputStream dis, short id) {
		if (null == dis) {
			return null;
		}
		AwardAddressResponse response = null;
		try {
			response = new AwardAddressResponse();
			if (id == 2602) {
				LogUtil.debug("ResponseTSK_awardaddress", " return id " + id);
				LogUtil.debug("ResponseTSK_awardaddress",
						"系统时间：" + DataReader.readByteString(dis));
				response.awardStatus = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_awardaddress", "中奖状态："
						+ response.awardStatus);
			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
