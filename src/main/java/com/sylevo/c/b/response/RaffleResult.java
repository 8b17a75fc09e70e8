/*
 * Decodes a raffle result reply for id 2598. After a logged system-time string it reads, in this
 * exact order, four strings (status, win info, prize name, all prizes), a one-byte prize type, the
 * remaining points as a decimal string and the remaining times as one byte. The stream is closed
 * for every id. Callers get a fully read result, an object with default fields for other ids, or
 * null when any read or Integer.parseInt fails.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

/**
 * 抽奖结果返回包
 * 
 */
public final class RaffleResult{
	
	public String status;// 中奖状态
	public String winInfo;// 中奖信息
	public String prizeName; // 奖品名称
	public String allPrizes; // 所有奖品
	public byte prizeType;// 实物类型
	public int remainingPoints;// 用户剩余积分
	public int remainingTimes; //用户剩余抽奖次数

	public static RaffleResult parse(final DataInputStream dis, final short id) {
		RaffleResult result = null;
		if (dis == null) {
			return result;
		}
		try {
			RaffleResult raffleResult = new RaffleResult();
			if (id == 2598) {
				LogUtil.debug("ResponseTSK_RAFFLE"," return id "+id);
				LogUtil.debug("ResponseTSK_RAFFLE","系统时间："+ DataReader.readByteString(dis));
				//中奖状态
				raffleResult.status = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_RAFFLE","中奖状态："+raffleResult.status);
				//中奖信息
				raffleResult.winInfo = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_RAFFLE","中奖信息："+raffleResult.winInfo);
				//中的奖品名称
				raffleResult.prizeName = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_RAFFLE","奖品名称："+raffleResult.prizeName);
				//所有奖品
				raffleResult.allPrizes = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_RAFFLE","所有奖品："+raffleResult.allPrizes);
				//实物类型
				raffleResult.prizeType = dis.readByte();
				LogUtil.debug("ResponseTSK_RAFFLE","实物类型："+raffleResult.prizeType);
				//用户的积分
				raffleResult.remainingPoints  = Integer.parseInt(DataReader.readByteString(dis));
				LogUtil.debug("ResponseTSK_RAFFLE","剩余积分："+raffleResult.remainingPoints);
				//剩余抽奖次数
				raffleResult.remainingTimes = dis.readByte();
				LogUtil.debug("ResponseTSK_RAFFLE","剩余次数："+raffleResult.remainingTimes);
		
			}
			dis.close();
			// 读取失败时返回 null
			result = raffleResult;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
