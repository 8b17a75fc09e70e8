/*
 * Reads an account summary reply from a binary stream into an object of string fields. parse
 * creates one instance and reads from the stream only when the reply id is 2423: first a time
 * string, then a status byte, and, when that byte is 0, five amount strings in a fixed order. Any
 * other id gives an instance with every field at its default. The stream is closed once reading
 * succeeds, and any exception is printed and makes the result null.
 */
package com.sylevo.caibo.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

public final class AccountSkimInfo {
	public byte code;
	public String systemTime;
	public String accountBalance;
	public String cash;
	public String reward;
	public String withdrawCash;
	public String freezeCash;
	
	/**
	 * Returns null when ins is null or any read throws; otherwise returns the instance, filled or
	 * not.
	 */
	public static AccountSkimInfo parse(DataInputStream ins, short id) {
		AccountSkimInfo result = null;
		if (ins != null) {
            try {
				AccountSkimInfo info = new AccountSkimInfo();
				if (id == 2423) {
					LogUtil.debug("AccountSkimInfo", " return id 2567");
					// Fields come off the wire in this order, so moving one read would shift every
					// value after it into the wrong field.
					String s = DataReader.readByteString(ins);
					info.systemTime = s;
					LogUtil.debug("AccountSkimInfo", "系统时间：" + info.systemTime);
					info.code = ins.readByte();
					LogUtil.debug("AccountSkimInfo", "code：" + info.code);
					// A nonzero code means the reply carries no amounts, so those five fields stay
					// null.
					if (info.code == 0) {
						s = DataReader.readByteString(ins);
						info.accountBalance = s;
						LogUtil.debug("AccountSkimInfo", "accountBalance：" + info.accountBalance);
						s = DataReader.readByteString(ins);
						info.cash = s;
						LogUtil.debug("AccountSkimInfo", "cash：" + info.cash);
						s = DataReader.readByteString(ins);
						info.reward = s;
						LogUtil.debug("AccountSkimInfo", "reward：" + info.reward);
						s = DataReader.readByteString(ins);
						info.withdrawCash = s;
						LogUtil.debug("AccountSkimInfo", "withdrawCash：" + info.withdrawCash);
						s = DataReader.readByteString(ins);
						info.freezeCash = s;
						LogUtil.debug("AccountSkimInfo", "freezeCash：" + info.freezeCash);
					}
				}
				ins.close();
				result = info;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
