/*
 * Parses an amount-range reply. For message ids 0x09fe and 0x09e7 it reads a system time, then the
 * maximum amount, then the minimum amount, as strings, and logs each one. The id is stored in
 * messageId whatever its value, and any exception during reading yields null.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;

public final class AmountRangeInfo
{
    public String minAmount;
    
    public String maxAmount;

    // 系统时间
    public String systemTime;

    public short messageId;

    private static String logTag = "JineFanweiInfo";

    public static AmountRangeInfo parse(DataInputStream dis, short id)
    {
        if (dis == null)
        {
            LogUtil.debug("dis", "dis" + dis);
            return null;
        }
        AmountRangeInfo info = null;
        try
        {
            info = new AmountRangeInfo();
            info.messageId = id;
            // For any other id the object is still returned, with only messageId set and the three
            // strings null.
            if ((info.messageId == 0x09fe)
                    || (info.messageId == 0x09e7))
            {
                LogUtil.debug(logTag, "返回消息id11:" + info.messageId);
                if(id!=3000){
                    info.systemTime = DataReader.readByteString(dis);
                    LogUtil.debug(logTag, "系统时间:" + info.systemTime);
                    
                    // The maximum comes before the minimum in the stream, which is the reverse of
                    // the field declarations.
                    info.maxAmount = DataReader.readByteString(dis);
                    LogUtil.debug(logTag, "最大金额:" + info.maxAmount);
                    
                    info.minAmount = DataReader.readByteString(dis);
                    LogUtil.debug(logTag, "最小金额:" + info.minAmount);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // 解析失败时返回null
            info = null;
        }
        return info;
    }
}
