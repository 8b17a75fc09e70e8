/*
 * Parses bet-record replies into one result object whose fields depend on the message id. Ids 2570
 * and 2580 give a paged list: optional account balances, an issue string, page numbers and a count
 * of entries, each decoded by BetRecord.parse. Id 2027 gives one scheme's details with a short
 * count of bet strings. Both paths share the records list, so it holds BetRecord objects for list
 * replies and String entries for detail replies.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class BetRecordResult implements Serializable {

	/**
	 * Defaults to empty and is changed only by setExtraInfo; parse never reads it.
	 */
	public String extraInfo = "";

	public byte exists;
	public String projectCode;// 方案编号
	public String nickName; // 用户名
	public String totalMoney; // 方案总金额
	public String betWay;// 投注方式
	public String betNumber;// 投注号码
	public String multiple;// 投注倍数
	public String drawBillState;// 出票状态
	public String winCondition;// 中将情况
	public String lotteryTicket;// 彩票号码
	public String declaration;// 方案宣言
	public String sponsorSubscribeAmount;// sponsor_subscribe_amount
	public String commissionScale;// 提成比例
	public String buyableMoney;// 可购买金额
	public String schemeProgress;// 方案进度
	public String subscribeNumber;// 认购份数
	public String buyWay;// 购买方式
	/**
	 * In detail replies this is the count of bet strings read into records.
	 */
	public short betSize;// 投注记录
	public String winningNumber;// 中奖号码
	public String securityType;
	public String isCancelled;// 是否已截期

	public String lotteryType;// 彩种号码
	public String accountMoney;
	public String awardMoney;
	public String freezeMoney;
	public String issueNumber;
	public short totalPages;
	public short currentPage;
	public byte recordCount;
	/**
	 * Raw list whose element type depends on the id: BetRecord for 2570 and 2580, String for 2027,
	 * so callers must cast to match.
	 */
	public List records = new ArrayList();
	/**
	 * Filled by the 2027 path; the list path leaves it null.
	 */
	public String projectNumber;

	public static BetRecordResult parse(DataInputStream dis, short id) {
		if (dis == null) {
			return null;
		}

		BetRecordResult listRecord = new BetRecordResult();

		try {

			LogUtil.debug("BetRecordList", "ID:" + id);

			// Both list ids share this layout, and the id is passed on so each entry reads its own
			// id-specific tail.
			if (id == (short) 2570 || id == (short) 2580) {

				LogUtil.debug("BetRecordList", "id:" + id);

				String systemTime = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordList", "systemTime:" + systemTime);

				// 判断款项
				byte flag = dis.readByte();
				LogUtil.debug("BetRecordList", "flag:" + flag);

				// The three balance strings are present only when the flag byte is 1; for any
				// other flag they are absent from the stream and the fields stay null.
				if (flag == 1) {
					listRecord.accountMoney = DataReader.readByteString(dis);
					LogUtil.debug("BetRecordList",
							"accountmoney:" + listRecord.accountMoney);
					listRecord.awardMoney = DataReader.readByteString(dis);
					LogUtil.debug("BetRecordList",
							"awardmoney:" + listRecord.awardMoney);
					listRecord.freezeMoney = DataReader.readByteString(dis);
					LogUtil.debug("BetRecordList",
							"freezemoney:" + listRecord.freezeMoney);
				}
				// Uses readShortString rather than readByteString, so the reader must match this
				// field in the reply.
				listRecord.issueNumber = DataReader.readShortString(dis);
				LogUtil.debug("BetRecordList",
						"caizhongNumber:" + listRecord.issueNumber);

				listRecord.totalPages = dis.readShort();
				LogUtil.debug("BetRecordList",
						"totalPage:" + listRecord.totalPages);
				listRecord.currentPage = dis.readShort();
				LogUtil.debug("BetRecordList",
						"currentPage:" + listRecord.currentPage);
				// Signed byte count: a count byte of 200 reads as -56, and the loop below then
				// adds nothing.
				listRecord.recordCount = dis.readByte();
				LogUtil.debug("BetRecordList",
						"returnCount:" + listRecord.recordCount);
				// Entries are read back to back with no per-entry length, so each call must
				// consume exactly its own fields.
				for (int i = 0; i < listRecord.recordCount; i++) {
					listRecord.records.add(BetRecord.parse(dis, id));
				}

			} else if (id == (short) 2027) {

				LogUtil.debug("BetRecordListDeatil", "id:" + id);

				String systemTime = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "systemTime:" + systemTime);

				// 是否存在
				listRecord.exists = dis.readByte();
				LogUtil.debug("BetRecordListDeatil", "isExist:"
						+ listRecord.exists);

				listRecord.projectNumber = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "projectNumber:"
						+ listRecord.projectNumber);
				listRecord.nickName = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "nickName:"
						+ listRecord.nickName);
				listRecord.totalMoney = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "project_totalmoney:"
						+ listRecord.totalMoney);
				listRecord.betWay = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "betWay:"
						+ listRecord.betWay);
				listRecord.betNumber = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "betnumber:"
						+ listRecord.betNumber);
				listRecord.multiple = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "multiple:"
						+ listRecord.multiple);
				listRecord.drawBillState = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "drawbillstate:"
						+ listRecord.drawBillState);
				listRecord.winCondition = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "wincondition:"
						+ listRecord.winCondition);
				listRecord.lotteryTicket = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "caipiaonumber:"
						+ listRecord.lotteryTicket);
				listRecord.declaration = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "project_declaration:"
						+ listRecord.declaration);
				listRecord.sponsorSubscribeAmount = DataReader
						.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil",
						"sponsor_subscribe_amount:"
								+ listRecord.sponsorSubscribeAmount);

				listRecord.commissionScale = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "ticheng_scale:"
						+ listRecord.commissionScale);
				// projectCode follows commissionScale here and is separate from the projectNumber
				// read earlier; both are kept.
				listRecord.projectCode = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "projectNumber:"
						+ listRecord.projectCode);
				listRecord.buyableMoney = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "kegou_money:"
						+ listRecord.buyableMoney);
				listRecord.schemeProgress = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "schemeprogress:"
						+ listRecord.schemeProgress);
				listRecord.subscribeNumber = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "subscribenumber:"
						+ listRecord.subscribeNumber);
				listRecord.lotteryType = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "lotteryType:"
						+ listRecord.lotteryType);
				listRecord.buyWay = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "buyway:"
						+ listRecord.buyWay);

				// Short count of bet strings; each one is read with readIntString and appended to
				// records. A count of zero or below adds none.
				listRecord.betSize = dis.readShort();
				LogUtil.debug("BetRecordListDeatil",
						"betSize:" + listRecord.betSize);
				String str = null;

				for (int i = 0; i < listRecord.betSize; i++) {
					str = DataReader.readIntString(dis);
					LogUtil.debug("BetRecordListDeatil", "str:" + str);
					listRecord.records.add(str);
				}
				listRecord.winningNumber = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "lotteryNumber:"
						+ listRecord.winningNumber);
				listRecord.securityType = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "securityType:"
						+ listRecord.securityType);
				listRecord.isCancelled = DataReader.readByteString(dis);
				LogUtil.debug("BetRecordListDeatil", "是否已截期:"
						+ listRecord.isCancelled);
			} else {
				LogUtil.debug("BetRecordList", "error id:" + id);
			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listRecord;
	}

	/**
	 * Lets a caller attach extra text, stored as given, including null.
	 */
	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

}
