/*
 * Decodes one bet-history entry from a stream positioned at its start, reading sixteen or
 * seventeen fields in a fixed order. Callers parsing a list invoke it once per entry, so each call
 * must consume exactly one record. Only the last fields depend on the id: 2580 ends with usAward
 * and reverse, and any other id ends with chaseId.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.io.Serializable;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class BetRecord implements Serializable {
	public String time;// 时间
	public String lotteryName;// 彩种名称
	public String lotteryCode; // 彩种编号
	public String playWay;// 玩法
	public String betMoney;// 投注金额
	public String projectState;// 方案状态
	public String issue; // 期号
	public String betWay; // 投注方式
	public String buyWay; // 购买方式
	public String chaseId;// 追号方案编号
	public String projectNumber;// 方案编号
	public String winState;// 中奖状态
	public int goodVoiceTime;// 好声音时间
	public String rewardMoney;
	public String guarantee;// 保底
	public String privacyKind; // 保密状态

	// 2580
	public String usAward = "";// 中奖金额
	public String reverse;

	public static BetRecord parse(DataInputStream dis, short id) {
		if (dis == null) {
			return null;
		}

		BetRecord bet = new BetRecord();

		try {
			bet.time = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "time:" + bet.time);

			bet.lotteryName = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "caizhongName:" + bet.lotteryName);

			bet.lotteryCode = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "caizhongbianhao:" + bet.lotteryCode);

			bet.playWay = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "playWay:" + bet.playWay);

			bet.betMoney = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "betMoney:" + bet.betMoney);

			bet.projectState = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "projectState:" + bet.projectState);

			bet.issue = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "bet_qihao:" + bet.issue);

			bet.betWay = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "betway:" + bet.betWay);

			bet.buyWay = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "bet_buyway:" + bet.buyWay);

			// winState is read before projectNumber although it is declared after it; the wire
			// order, not the field order, governs.
			bet.winState = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "winstate:" + bet.winState);

			bet.projectNumber = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "projectNumber:" + bet.projectNumber);
			
			bet.privacyKind = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "privaryKind:" + bet.privacyKind);

			
			// Normalises a null privacyKind to an empty string so later string use on it needs no
			// null check.
			if(bet.privacyKind == null)
			{
				bet.privacyKind = "";
			}

			bet.rewardMoney = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "rewardMoney:" + bet.rewardMoney);

			// A single signed byte, so goodVoiceTime stays within -128 to 127 even though the
			// field is an int.
			bet.goodVoiceTime = dis.readByte();
			LogUtil.debug("BetRecord", "goodvoicetime:" + bet.goodVoiceTime);

			bet.guarantee = DataReader.readByteString(dis);
			LogUtil.debug("BetRecord", "baodi:" + bet.guarantee);

			if (id == (short) 2580) {
				bet.usAward = DataReader.readByteString(dis);
				LogUtil.debug("BetRecord", "usAward:" + bet.usAward);
				bet.reverse = DataReader.readByteString(dis);
				LogUtil.debug("BetRecord", "reverse:" + bet.reverse);
			} else {
				bet.chaseId = DataReader.readByteString(dis);
				LogUtil.debug("BetRecord", "zhuihaoId:" + bet.chaseId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bet;
	}
}
