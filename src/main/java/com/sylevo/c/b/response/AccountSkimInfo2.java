/*
 * Decodes a reply with message id 2557 into a one-byte code and, when that code is 0, a callback
 * string. The callback's &-separated pieces fill version, order id, bank code and signature. parse
 * returns null for a null stream, for any other id, and for any exception while reading or
 * splitting.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

public final class AccountSkimInfo2 implements Serializable {

	public int code;
	public String callback;
	public String version;
	public String orderId;
	public String bankCode;
	public String signature;

	public static AccountSkimInfo2 parse(final DataInputStream dis, final short id) {
		AccountSkimInfo2 result = null;
		if (dis != null) {
			AccountSkimInfo2 accountInfo = new AccountSkimInfo2();
			if (id == 2557) {
				try {
					// 系统时间
					DataReader.readByteString(dis);
					accountInfo.code = dis.readByte();
					LogUtil.debug("AccountSkimInfo", "code:" + accountInfo.code);
					if (accountInfo.code == 0) {
						accountInfo.callback = DataReader.readIntString(dis);
						LogUtil.debug("AccountSkimInfo", "callback:" + accountInfo.callback);
					}
					// callback stays null unless code was 0, so the split runs only on success. A
					// callback with fewer than 14 pieces throws at one of the indexed reads, the
					// catch swallows it, and parse returns null.
					if (accountInfo.callback != null) {
						// 回调串按 & 拆分后按位置取值
						String[] callbackValue = accountInfo.callback.split("&");
						accountInfo.version = callbackValue[0];
						accountInfo.orderId = callbackValue[2];
						accountInfo.bankCode = callbackValue[7];
						accountInfo.signature = callbackValue[13];
					}
					// The stream is closed only on this path, after every field has been read.
					dis.close();
					result = accountInfo;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
