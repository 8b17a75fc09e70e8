/*
 * Parses a ticket list reply for message id 2582 into BetTicket objects held in entries. It reads
 * a system time, a lottery type byte that is only logged, and a one-byte count. For each record it
 * then reads twelve strings and one play-type byte in a fixed order, keeping some and skipping
 * others. Any exception discards the partial list and returns null.
 */
package com.sylevo.c.b.response;

import com.sylevo.response.BetTicket;
import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class EntryListInfo implements Serializable
{
    /** 存放选票信息 */
    public ArrayList entries;

    // 系统时间
    String systemTime;

    public EntryListInfo()
    {
        entries = new ArrayList();
    }

    public static EntryListInfo parse(DataInputStream dis, short id)
    {
        if (dis == null)
        {
            LogUtil.debug("dis", "dis" + dis);
            return null;
        }
        EntryListInfo info = null;

        // Any other id returns null without touching the stream.
        if (id == 2582)
        {
            try
            {
                info = new EntryListInfo();

                info.systemTime = DataReader.readByteString(dis);

                byte anInt8 = dis.readByte();
                LogUtil.debug("系统时间", "" + info.systemTime);
                LogUtil.debug("彩种类型", "" + anInt8);
                // The count is a signed byte, so a value of 0, or a value above 127 on the wire
                // (read as negative), produces an empty list.
                int count = dis.readByte();

                for (int i = 0; i < count; i++)
                {
                    BetTicket bt = new BetTicket();
                    bt.setIssueNo(DataReader.readByteString(dis));
                    bt.setOptionC(DataReader.readByteString(dis));
                    bt.setIssueTime(DataReader.readByteString(dis));
                    // The unused strings must still be read so that the next field starts at the
                    // right position in the stream.
                    DataReader.readByteString(dis);
                    DataReader.readByteString(dis);

                    bt.setOptionF(DataReader.readByteString(dis));
                    DataReader.readByteString(dis);
                    bt.setPlayType(dis.readByte());
                    bt.setOptionE(DataReader.readByteString(dis));
                    bt.setOptionG(DataReader.readByteString(dis));
                    bt.setOptionA(DataReader.readByteString(dis));
                    bt.setOptionB(DataReader.readByteString(dis));
                    DataReader.readByteString(dis);

                    info.entries.add(bt);

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // 解析失败时返回null
                info = null;
            }
        }

        return info;
    }

}
