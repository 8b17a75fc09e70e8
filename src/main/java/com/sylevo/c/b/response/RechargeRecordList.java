/*
 * Decodes a paged recharge history reply for id 2425. It reads a logged system-time string, a
 * short page count, a short current page that is logged but not kept, a one-byte record count,
 * then that many records via RechargeRecord.parse. Other ids log an error and return the empty
 * list object, and only a null stream returns null.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表
 * 
 */
public final class RechargeRecordList {

	public short pageCount;// 总页数
	public short returnCount;// 返回记录数
	public List rechargeDatas = new ArrayList();

	public static RechargeRecordList parse(final DataInputStream dis, final short id) {
		RechargeRecordList rechargeDatas = null;
		if (dis == null) {
			return rechargeDatas;
		}
		rechargeDatas = new RechargeRecordList();
		try {
			if (id == 2425) {
				LogUtil.debug("RechargeRecordList", "id:" + id);
				LogUtil.debug("RechargeRecordList", "systemTime:" + DataReader.readByteString(dis));
				rechargeDatas.pageCount = dis.readShort(); // 总页数
				LogUtil.debug("RechargeRecordList", "pageCount:" + rechargeDatas.pageCount);
				LogUtil.debug("RechargeRecordList", "currentPage:" + dis.readShort());
				rechargeDatas.returnCount = dis.readByte(); // 返回记录数目(本包返回的记录数目)
				LogUtil.debug("RechargeRecordList", "returnCount:" + rechargeDatas.returnCount);
				// returnCount comes from a signed byte, so it is at most 127 and the byte counter
				// reaches it without overflowing.
				for (byte i = 0; i < rechargeDatas.returnCount; i++) {
					rechargeDatas.rechargeDatas.add(RechargeRecord.parse(dis));
				}
			} else {
				LogUtil.debug("RechargeRecordList", "error id:" + id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rechargeDatas;
	}
}
