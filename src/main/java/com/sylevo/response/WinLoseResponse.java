/*
 * Decodes message 2555 into a list of SfcBean matchups, a note string and a flag telling whether
 * more data follows. The layout is a time string, a short count, that many strings read with
 * readIntString, the note, then one byte. Other ids give an empty list with hasMore true, and a
 * null stream gives null.
 */
package com.sylevo.response;

import com.sylevo.lottery.model.SfcBean;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 胜负彩
 * 
 */
public final class WinLoseResponse implements Serializable {
    public List items;
    public String note;
    public boolean hasMore;

    public WinLoseResponse() {
        items = new ArrayList();
        // hasMore starts true and becomes false only when the final byte reads 0.
        hasMore = true;
    }

    public static WinLoseResponse parseWinLose(DataInputStream dis, short id) {
        if (dis == null)
            return null;

        WinLoseResponse info = new WinLoseResponse();
        try {
            LogUtil.debug("ShengFuCai", "id:" + id);

            if (id == 2555) {
                LogUtil.debug("ShengFuCai", "sysTime:" + DataReader.readByteString(dis));
                // 读取对阵列表
                String msg = "";
                // A zero or negative count adds no items, but the note and the flag are still
                // read.
                short len = dis.readShort();
                LogUtil.debug("ShengFuCai", "对阵列表长度:" + len);
                for (int i = 0; i < len; i++) {
                    msg = DataReader.readIntString(dis);
                    LogUtil.debug("ShengFuCai", "returnContent:" + msg);
                    info.items.add(new SfcBean(msg));
                }
                // 说明
                info.note = DataReader.readByteString(dis);

                // Any non-zero byte keeps hasMore true; if a read fails before this point, the
                // items already added are kept and hasMore stays true.
                if (dis.readByte() == 0)
                    info.hasMore = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
