/*
 * Reads a system time, a lottery-type byte and a byte count, then that many four-string records
 * into issues, which getIssues exposes. Each record becomes an AddressInfo with address, city, zip
 * code and phone set in that order. The id is only logged, never checked, so every id is parsed
 * the same way. Errors are printed, the partial response is returned, and the stream is not
 * closed.
 */
package com.sylevo.c.b.response;

import com.sylevo.response.AddressInfo;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;

/**********************************彩种期号响应         ***********************************/
public final class LotteryIssueListResponse {
	static String logTag = "ResponseTSK_GET_LOTTERYISSU";
	String systemTime;// 当前系统时间
	byte lotteryType;// 彩种
	ArrayList issues;

	public static LotteryIssueListResponse parseLotteryIssueList(
			DataInputStream dis, short resp_ID) {
		if (dis == null)
			return null;
		LotteryIssueListResponse lotteryIssueListResp = new LotteryIssueListResponse();
		// The list is created before any read, so getIssues returns a non-null list even after a
		// failure or for a zero count.
		lotteryIssueListResp.issues = new ArrayList();
		try {
			LogUtil.debug(logTag, "id:" + resp_ID);
			
			lotteryIssueListResp.systemTime = DataReader.readByteString(dis);
			LogUtil.debug(logTag, "systemTime:" + lotteryIssueListResp.systemTime);
			lotteryIssueListResp.lotteryType = dis.readByte();
			LogUtil.debug(logTag,  "lotteryType:"+ lotteryIssueListResp.lotteryType);
			
			int count = dis.readByte();
			// count is a signed byte, so zero or a negative value leaves issues empty.
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					AddressInfo temp = new AddressInfo();
					temp.setAddress(DataReader.readByteString(dis));
					temp.setCity(DataReader.readByteString(dis));
					temp.setZipCode(DataReader.readByteString(dis));
					temp.setPhone(DataReader.readByteString(dis));
					
					lotteryIssueListResp.issues.add(temp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lotteryIssueListResp;
	}

	public final ArrayList getIssues() {
		return issues;
	}
	
	
}
