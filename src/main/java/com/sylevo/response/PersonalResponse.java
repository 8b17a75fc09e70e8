/*
 * Decodes a reply carrying a system time, a result byte and a project id, and tags it with the
 * message id. Message id 3000 skips all reads and returns an object with only msgId set; a null
 * stream or a read failure returns null.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;

public final class PersonalResponse {
    private static String LOG_TAG = "PersonalResponse";
    public String systemTime;
    public short resultId;
    public String projectId;
    public short msgId;

    public static PersonalResponse parsePersonalResponse(DataInputStream dis, short msgId) {
        if (dis != null) {
            PersonalResponse ret = null;
            try {
                PersonalResponse info = new PersonalResponse();
                info.msgId = msgId;
                LogUtil.debug(LOG_TAG, "返回消息id:" + info.msgId);
                // For every id except 3000 the three fields are read in this fixed order, which
                // must match the layout of the stream.
                if (msgId != 3000) {
                    info.systemTime = DataReader.readByteString(dis);
                    LogUtil.debug(LOG_TAG, "systime:" + info.systemTime);
                    // readByte is signed, so a byte above 127 arrives as a negative resultId even
                    // though the field is a short.
                    info.resultId = dis.readByte();
                    LogUtil.debug(LOG_TAG, "result id:" + info.resultId);
                    info.projectId = DataReader.readByteString(dis);
                    LogUtil.debug(LOG_TAG, "prj id:" + info.projectId);
                }
                ret = info;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        return null;
    }
}
