/*
 * Decodes a reply about the current issue into a return value and the current issue string. Only
 * message id 2561 is read; any other id gives an object with both fields null, a null stream gives
 * null, and a read failure leaves whatever was read before it.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;
import java.io.Serializable;

public final class IssueStatusResponse implements Serializable {
    public String returnValue;
    public String currentIssue;

    public static IssueStatusResponse parseIssueStatus(DataInputStream dis,
            short id) {
        if (dis == null)
            return null;

        IssueStatusResponse info = new IssueStatusResponse();
        try {
            LogUtil.debug("IsCurIssue", "ID:" + id);

            if (id == 2561) {
                LogUtil.debug("IsCurIssue", "id:" + id);
                // The system-time field is consumed only for logging, which keeps the stream lined
                // up for the two fields after it.
                LogUtil.debug("IsCurIssue", "systemTime:" + DataReader.readByteString(dis));
                info.returnValue = DataReader.readByteString(dis);
                LogUtil.debug("IsCurIssue", "returnVal:" + info.returnValue);
                info.currentIssue = DataReader.readByteString(dis);
                LogUtil.debug("IsCurIssue", "dangqianqi:" + info.currentIssue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }
}
