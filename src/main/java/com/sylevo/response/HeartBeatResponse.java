/*
 * Decodes a heartbeat reply into the server's system time and a session id, read in that order
 * with DataReader.readByteString. A null or empty stream, or a read failure, returns null.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;

/**
 * 心跳请求的返回
 * 
 */
public final class HeartBeatResponse {
    public String systemTime;
    public String sessionId;

    public static HeartBeatResponse parseHeartBeat(DataInputStream dis, short id) {
        HeartBeatResponse info = null;
        if (dis == null)
            return info;
        try {
            // 流中没有内容
            if (dis == null || dis.available() <= 0) {
                return info;
            }
            HeartBeatResponse result = new HeartBeatResponse();
            LogUtil.debug("HeartBetting", "返回消息id：" + id);
            result.systemTime = DataReader.readByteString(dis);
            LogUtil.debug("HeartBetting", "系统时间:" + result.systemTime);
            result.sessionId = DataReader.readByteString(dis);
            // The session id is masked in the log rather than printed.
            LogUtil.debug("HeartBetting", "Sessionid:***");
            // The stream is closed here, so the caller cannot read it further after a successful
            // parse.
            dis.close();
            info = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
