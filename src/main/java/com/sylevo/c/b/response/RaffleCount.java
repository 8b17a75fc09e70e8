/*
 * Decodes a raffle count reply for id 2601 into a chance count read as one byte and a point total
 * read as a decimal string. The stream is closed for every id, and any read or number-format
 * failure makes parse return null.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

/**
 * 我要抽奖次数与积分
 * 
 */
public final class RaffleCount{
	
	public int raffleChances = 0;// 可抽奖次数
	public int points = 0;// 用户积分

	public static RaffleCount parse(final DataInputStream dis, final short id) {
		RaffleCount result = null;
		if (dis == null) {
			return result;
		}
		try {
			RaffleCount raffleCount = new RaffleCount();
			if (id == 2601) {
				LogUtil.debug("ResponseTSK_RAFFLECOUNT"," return id "+id);
				LogUtil.debug("ResponseTSK_RAFFLECOUNT","系统时间："+ DataReader.readByteString(dis));
				//可抽奖次数
				raffleCount.raffleChances  = dis.readByte();
				LogUtil.debug("ResponseTSK_RAFFLECOUNT","可抽奖次数："+raffleCount.raffleChances);
				//用户的积分
				raffleCount.points = Integer.parseInt(DataReader.readByteString(dis));
				LogUtil.debug("ResponseTSK_RAFFLECOUNT","用户积分："+raffleCount.points);
			}
			dis.close();
			// 读取失败时返回 null
			result = raffleCount;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
