/*
 * Decodes a bet-record list reply: system time, lottery type, the number of records in this reply,
 * a total count, then that many strings. Only id 2550 fills the fields; other ids return an empty
 * object with msgId 0, and a null stream or a read failure returns null.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * 投注记录列表的返回
 * 
 */
public final class RecordListResponse {
    static String LOG_TAG = "ResponseRealInfo";
    public short msgId;
    public short totalCount;
    public String sysTime;
    public String lotteryType;
    public ArrayList records;
    public byte recordCount;

    public RecordListResponse() {
        records = new ArrayList();
    }

    public static RecordListResponse parseRecordList(DataInputStream dis,
            short id) {
        if (dis == null) {
            LogUtil.debug("dis", "dis" + dis);
            return null;
        }

        // ret is assigned only after every read succeeds, so a partial parse is thrown away and
        // null is returned.
        RecordListResponse ret = null;
        RecordListResponse info = new RecordListResponse();
        try {
            if (id == 2550) {
                info.msgId = id;
                info.sysTime = DataReader.readByteString(dis);
                info.lotteryType = DataReader.readByteString(dis);
                // recordCount is a signed byte, so one reply carries at most 127 records, while
                // totalCount is read as a separate short.
                info.recordCount = dis.readByte();
                info.totalCount = dis.readShort();
                LogUtil.debug("返回消息ID", info.msgId + "");
                LogUtil.debug("返回系统时间", info.sysTime + "");
                LogUtil.debug("返回彩种类型", info.lotteryType + "");
                LogUtil.debug("记录返回条数", info.recordCount + "");
                LogUtil.debug("投注记录总条数", info.totalCount + "");
                // 返回的记录
                if (info.recordCount > 0) {
                    for (int i = 0; i < info.recordCount; i++)
                        info.records.add(DataReader.readByteString(dis));
                }
                LogUtil.debug("记录返回条数封装完毕", "");
            }
            ret = info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
