/*
 * Parses a prize pool reply for message id 2548 into lottery type, period and pool amount strings.
 * All five strings are read first and logged afterwards, so a read failure logs nothing and
 * returns null. Other ids return an object with null fields.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;

public final class PrizePoolInfo {
    
    public String lotteryType;      //彩种
    public String period ;          //期次
    public String prizePool;        //奖池奖金
    
    
    static String logTag = "PrizePoolInfo";
    
    public static PrizePoolInfo parse(DataInputStream dis, short id) {
        if (dis == null) {
            LogUtil.debug("dis","dis" + dis);
            return null;
        }
        PrizePoolInfo info = null;
        try{
            info = new PrizePoolInfo();
            if(id == 2548)
            {
                // The system time and the trailing reserve string are read into locals so the
                // stream moves past them, but neither is stored.
                String systemTime = DataReader.readByteString(dis);
                info.lotteryType = DataReader.readByteString(dis);
                info.period = DataReader.readByteString(dis);
                info.prizePool = DataReader.readByteString(dis);
                String notation = DataReader.readByteString(dis);
                
                LogUtil.debug("系统时间", "" + systemTime);
                LogUtil.debug("彩种", "" + info.lotteryType);
                LogUtil.debug("期次", "" + info.period);
                LogUtil.debug("奖池奖金", "" + info.prizePool);
                LogUtil.debug("预备字段", "" + notation);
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
