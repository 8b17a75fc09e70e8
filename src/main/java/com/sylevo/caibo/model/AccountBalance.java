/*
 * Decodes a binary account-balance reply from a DataInputStream into public string fields. The
 * fields are decoded only when the reply id is 2552; other ids give an empty object. Fields are
 * read strictly in wire order, and the stream is then closed. Any read failure prints its trace
 * and makes the result null.
 */
package com.sylevo.caibo.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

public final class AccountBalance {
	public byte status;

	public String accountBalance;

	public String cash;// 现金
	public String reward;// 奖金账户
	public String withdrawCash;
	public String freezeCash;
	public String freezeCashExtra;
	public String frozenAmount;

	public static AccountBalance parse(DataInputStream in, short id) {
		if (in == null) {
			return null;
		}
		AccountBalance obj = null;
		try {
			obj = new AccountBalance();
			// For any other id nothing is read, but the stream is still closed and the object
			// comes back with status 0 and null strings.
			if (id == 2552) {
				// system time, not used
				DataReader.readByteString(in);
				// The leading time string must be consumed first because the status byte follows
				// it.
				obj.status = in.readByte();
				// Only status 1 carries the seven amount strings. Any other status leaves them
				// null and the rest of the stream unread.
				if (obj.status == 1) {
					obj.accountBalance = DataReader.readByteString(in);
					LogUtil.debug("UnionPay", "accountBalance：" + obj.accountBalance);
					obj.cash = DataReader.readByteString(in);
					LogUtil.debug("UnionPay", "cash：" + obj.cash);
					obj.reward = DataReader.readByteString(in);
					LogUtil.debug("UnionPay", "reward：" + obj.reward);
					obj.withdrawCash = DataReader.readByteString(in);
					LogUtil.debug("UnionPay", "withdrawCash：" + obj.withdrawCash);
					obj.freezeCash = DataReader.readByteString(in);
					LogUtil.debug("UnionPay", "freezeCash：" + obj.freezeCash);
					obj.freezeCashExtra = DataReader.readByteString(in);
					LogUtil.debug("UnionPay", "freezeCash：" + obj.freezeCashExtra);
					obj.frozenAmount = DataReader.readByteString(in);
					LogUtil.debug("UnionPay", "freezeCash：" + obj.frozenAmount);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}
}
