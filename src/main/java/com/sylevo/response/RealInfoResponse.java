/*
 * Decodes message 2566 into a single info string; other ids give an object with info null, and a
 * null stream gives null.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;

public final class RealInfoResponse {
    static String LOG_TAG = "ResponseRealInfo";
    public String info;

    public static RealInfoResponse parseRealInfoResponse(DataInputStream dis, short msgId) {
        if (dis == null) {
            LogUtil.debug("dis", "dis" + dis);
            return null;
        } else {
            RealInfoResponse ret = new RealInfoResponse();
            if (msgId == 2566) {
                try {
                    // The first string is read and discarded so the next read lands on the info
                    // field; a read failure leaves info null.
                    DataReader.readByteString(dis);
                    ret.info = DataReader.readByteString(dis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return ret;
        }

    }

}
