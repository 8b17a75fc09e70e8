/*
 * Decodes a short return-code reply: a time string then one byte, stored in codeA for ids 2125 and
 * 2118 or in codeB for id 2417. Other ids read nothing; the stream is then closed and the object
 * returned, or null on a read failure or a null stream.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;

public final class ReturnCodeResponse {
    public short id;
    public String returnTime;
    public int codeA;
    public int codeB;

    public ReturnCodeResponse() {
    }

    public static ReturnCodeResponse parseReturnCode(DataInputStream dis,
            short id) {
        if (dis == null)
            return null;

        ReturnCodeResponse ret = null;
        ReturnCodeResponse info = new ReturnCodeResponse();
        try {
            if (id == 2125
                    || id == 2118) {
                info.returnTime = DataReader.readByteString(dis);
                // readByte is signed, so code bytes above 127 arrive as negative ints.
                info.codeA = dis.readByte();
                LogUtil.debug("返回对应值", info.codeA + "");
            } else if (id == 2417) {
                info.returnTime = DataReader.readByteString(dis);
                info.codeB = dis.readByte();
                LogUtil.debug("返回对应值", info.codeB + "");
            }
            LogUtil.debug("返回ID", info.id + "");
            LogUtil.debug("返回时间", info.returnTime);
            // The stream is closed for every id, including ones that read nothing, so the caller
            // cannot read it afterwards.
            dis.close();
            ret = info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
