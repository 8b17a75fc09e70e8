/*
 * Decodes lottery-hall data for id 2583 into nine string reads. Unlike most parsers here, the
 * system time is kept. Next come the lottery type and six count strings in order, and a trailing
 * string is read and dropped. Other ids leave every field null. The stream is closed after the
 * switch unless a read throws; errors are printed and the partial response is still returned.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 彩票大厅彩种信息列表响应
 */
public final class GCHallLotteryListResponse implements Serializable {
    public String systemTime;
    public String lotteryType;
    public String firstCount;
    public String secondCount;
    public String thirdCount;
    public String fourthCount;
    public String fifthCount;
    public String sixthCount;    

    public static GCHallLotteryListResponse parseGCHallLotteryList(
            DataInputStream dis, short msgId) {
        if (dis == null){
            return null;
        }
        GCHallLotteryListResponse response = new GCHallLotteryListResponse();
        try {
        	LogUtil.debug("GCHall_LotteryList", "id:"+msgId);
        	
            switch (msgId) {
            case 2583:
                response.systemTime = DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "systemTime:"+response.systemTime);
               
               //彩种
               response.lotteryType=DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "lotteryType:"+response.lotteryType);
               
               // The six counts share the log label "count:", so their log lines can be told apart
               // only by their order.
               response.firstCount=DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "count:"+response.firstCount);
               
               response.secondCount=DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "count:"+response.secondCount);
               
               response.thirdCount=DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "count:"+response.thirdCount);
               
               response.fourthCount=DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "count:"+response.fourthCount);
               
               response.fifthCount=DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "count:"+response.fifthCount);
               
               response.sixthCount=DataReader.readByteString(dis);
               LogUtil.debug("GCHall_LotteryList", "count:"+response.sixthCount);
               
               // The trailing string is consumed but not stored; it is the last read before the
               // stream is closed.
               DataReader.readByteString(dis);
               
            break;
            default:
                break;
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
