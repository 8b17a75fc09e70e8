/*
 * Reads one issue record: start time, status, issue number, open time and end time, in that order.
 * It takes no message id, and PassIssueList.parse calls it once per record at the current stream
 * position.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;
import java.io.Serializable;

public final class IssueInfo implements Serializable {

	// 开始时间
	public String startTime;

	// 开售期标志
	public String status;

	// 期号
	public String issue;
	
	// 开奖时间
	public String openTime;

	// 截止时间
	public String endTime;

	public static IssueInfo parse(DataInputStream dis) {
		if (dis == null) {
			return null;
		}
		IssueInfo info = new IssueInfo();
		try {

			info.startTime = DataReader.readByteString(dis);
			LogUtil.debug("IssueInfo", "mStartTime:" + info.startTime);

			info.status = DataReader.readByteString(dis);
			LogUtil.debug("IssueInfo", "mStatus:" + info.status);

			info.issue = DataReader.readByteString(dis);
			LogUtil.debug("IssueInfo", "mIssue:" + info.issue);
			
			info.openTime = DataReader.readByteString(dis);
			LogUtil.debug("IssueInfo", "mOpenTime:" + info.openTime);

			info.endTime = DataReader.readByteString(dis);
			LogUtil.debug("IssueInfo", "mEndTime:" + info.endTime);

		} catch (Exception e) {
			// A failed read is only logged. The object is still returned, with the fields read so
			// far set and the rest null.
			e.printStackTrace();
		}
		return info;
	}

}
