/*
 * Parses a reply for message id 2581 into a lottery id, a maximum chase count and a trailing
 * string. Before these, it reads and logs a system time that is not kept. Other ids give an empty
 * object, a null stream gives null, and any read failure also gives null.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;

public final class ChaseInfo
{
    public String lotteryId;
    
    public short mostChaseNum;
    
    public String reverse;
    
    public static ChaseInfo parse(DataInputStream dis, short id)
    {
        if (dis == null)
        {
            return null;
        }
        ChaseInfo info = null;
        try
        {
            info = new ChaseInfo();
            if (id == 2581)
            {
                String systemTime = DataReader.readByteString(dis);
                LogUtil.debug("MostZhuiqi", "systemTime:" + systemTime);

                info.lotteryId = DataReader.readByteString(dis);
                LogUtil.debug("MostZhuiqi", "lotteryId:" + info.lotteryId);
                
                // readByte is signed, so the cast keeps the sign: a byte 0xFF becomes -1, and
                // counts above 127 cannot be expressed.
                info.mostChaseNum = (short) dis.readByte();
                LogUtil.debug("MostZhuiqi", "mostZhuiNum" + info.mostChaseNum);
                
                info.reverse = DataReader.readByteString(dis);
                LogUtil.debug("MostZhuiqi", "reverse:" + info.reverse);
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
