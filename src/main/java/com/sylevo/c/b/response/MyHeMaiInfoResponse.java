/*
 * Decodes a joint-purchase list for id 2576. It reads a system time that is only logged, then a
 * byte size, then that many items, each read by JointBuyInfo.readFrom from the same stream.
 * sessionId is never read from the stream; only setSessionId fills it. Other ids give an empty
 * list, and errors are printed with the partial response returned.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**********************************我的合买        ***********************************/
public final class MyHeMaiInfoResponse implements Serializable {
    public ArrayList items = new ArrayList();
    public String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public static MyHeMaiInfoResponse parseMyHeMaiInfo(DataInputStream dis,
            short msgId) {
        if (dis == null) {
            return null;
        }
        MyHeMaiInfoResponse resp = new MyHeMaiInfoResponse();
        try {
            LogUtil.debug("MyHeMaiInfo", "ID:" + msgId);
            switch (msgId) {
            case 2576:
                LogUtil.debug("MyHeMaiInfo", "id:" + msgId);
                LogUtil.debug("MyHeMaiInfo", "systemTime:" + DataReader.readByteString(dis));               
                // A signed byte, so a negative size adds no items.
                byte size = dis.readByte();
                LogUtil.debug("MyHeMaiInfo", "size:" + size);
                for (int i = 0; i < size; ++i) {
                    resp.items.add(JointBuyInfo.readFrom(dis));
                }
                break;
            default:
                break;
            }
            // Skipped when a read throws, leaving the stream open on error.
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }
}
