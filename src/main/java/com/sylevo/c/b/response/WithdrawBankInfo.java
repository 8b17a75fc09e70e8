/*
 * Decodes a withdrawal bank info reply. A system-time string is read for every id, and only id
 * 2409 goes on to read the account, a one-byte review status, bank name, branch, province, city
 * and remark. There is no null check, and parse returns the object it created, partly filled if
 * reading stops early.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

public final class WithdrawBankInfo implements Serializable {

	String bankAccount; // 银行帐号

	public String bankName; // 开卡银行

	public String bankBranch; // 银行支行

	public String province; // 省

	public String city; // 市

	public String remark; // 开户行名称

	public byte status; // 用户审核状态

	public static WithdrawBankInfo parse(final DataInputStream dis, final short id) {
		WithdrawBankInfo withdrawBankInfo = new WithdrawBankInfo();
		try {
			String systemTime = DataReader.readByteString(dis);
			LogUtil.debug("TiXianBean", "sysTime " + systemTime);
			if (id == 2409) {
				withdrawBankInfo.bankAccount = DataReader.readByteString(dis);
				withdrawBankInfo.status = dis.readByte();
				withdrawBankInfo.bankName = DataReader.readByteString(dis);
				withdrawBankInfo.bankBranch = DataReader.readByteString(dis);
				withdrawBankInfo.province = DataReader.readByteString(dis);
				withdrawBankInfo.city = DataReader.readByteString(dis);
				// The remark is the only field read with readShortString. The call must match how
				// the reply writes this last field, or the value read here is wrong.
				withdrawBankInfo.remark = DataReader.readShortString(dis);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return withdrawBankInfo;
	}
}
