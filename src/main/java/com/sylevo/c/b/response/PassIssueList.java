/*
 * Parses a reply for message id 2446: a system time, a one-byte count, and then that many
 * IssueInfo records read in turn from the same stream. Errors are logged, and the partly filled
 * list is returned rather than null.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class PassIssueList implements Serializable {

	public int count;

	public ArrayList issues;
	
	public PassIssueList() {
		issues = new ArrayList();
	}
	
	public static PassIssueList parse(DataInputStream dis , short id) {
		if (dis == null) {
			return null;
		}
		PassIssueList info = new PassIssueList();
		try {
			LogUtil.debug("PassIssueList", "ID:" + id);
			
			if (id == 2446) {
				String systemTime = DataReader.readByteString(dis);
				LogUtil.debug("PassIssueList", "systemTime:" + systemTime);

				// count comes from a signed byte, so the loop runs from 0 up to 127 times, and a
				// negative value adds nothing.
				info.count = dis.readByte();
				for (int i = 0; i < info.count; i++) {
					info.issues.add(IssueInfo.parse(dis));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

}
