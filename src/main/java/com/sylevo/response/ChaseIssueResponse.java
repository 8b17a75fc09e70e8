/*
 * Parses a binary reply listing the issues generated for a chase into a lottery id and a list of
 * issue strings. Only message id 2563 is decoded; any other id yields an object with an empty list
 * and a null lottery id, and a null stream yields null. A read failure is swallowed, so the
 * returned object may be partly filled.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 追号中查询生成的期数
 * 
 */
public final class ChaseIssueResponse implements Serializable {
    public ArrayList issues;
    public String lotteryId;

    public ChaseIssueResponse() {
        issues = new ArrayList();
    }

    public static ChaseIssueResponse parseChaseIssues(DataInputStream dis,
            short id) {
        if (dis == null)
            return null;

        ChaseIssueResponse info = new ChaseIssueResponse();
        try {
            LogUtil.debug("ZhuiHaoIssue", "ID:" + id);

            if (id == 2563) {
                LogUtil.debug("ZhuiHaoIssue", "id:" + id);
                // The leading system-time field is read only to log it, but the read is still
                // needed to move the stream forward to the lottery id.
                LogUtil.debug("ZhuiHaoIssue", "SystemTime:"
                        + DataReader.readByteString(dis));
                info.lotteryId = DataReader.readByteString(dis);
                LogUtil.debug("ZhuiHaoIssue", "lotteryId:" + info.lotteryId);

                String issueStr = DataReader.readShortString(dis);
                LogUtil.debug("ZhuiHaoIssue", "issues:" + issueStr);
                // The issue field is one comma-separated string; "a,b,c" adds three entries in
                // that order, and an empty string splits into a single empty entry.
                String[] issueArray = issueStr.split(",");
                for (int i = 0; i < issueArray.length; i++) {
                    info.issues.add(issueArray[i]);
                }
            }
        } catch (Exception e) {

        }

        return info;
    }
}
