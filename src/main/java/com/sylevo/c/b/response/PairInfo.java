/*
 * Parses a reply for message id 2549: after a system time and two skipped strings, the fourth and
 * fifth strings become first and second. Failures are only logged, so a non-null stream always
 * yields an object, possibly with null fields.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;
import java.io.Serializable;

public final class PairInfo implements Serializable {

	public String first;
	public String second;

	public static PairInfo parse(DataInputStream dis , short id) {
		if (dis == null) {
			return null;
		}
		PairInfo info = new PairInfo();
		try {
			LogUtil.debug("PassIssueList", "ID:" + id);
			
			if (id == 2549) {
				String systemTime = DataReader.readByteString(dis);
				LogUtil.debug("PassIssueList", "systemTime:" + systemTime);
				
				// 跳过两个未使用的字段
				DataReader.readByteString(dis);
				
				DataReader.readByteString(dis);
				
				info.first = DataReader.readByteString(dis);
				
				info.second = DataReader.readByteString(dis);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

}
