/*
 * Decodes a paged withdrawal history reply for id 2404. It reads a logged system-time string, a
 * short page count and a short current page. Then, only when the page count is non-zero, it reads
 * a one-byte record count followed by that many WithdrawRecord entries. Other ids log an error and
 * return the empty object, and a null stream returns null.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提款记录列表
 * 
 */
public final class WithdrawRecordList implements Serializable {

	public short pageCount;// 总页数
	public short returnCount;// 返回数据记录数目
	public short currentPage;// 当前页码
	public List tikuanDatas = new ArrayList();

	public static WithdrawRecordList parse(final DataInputStream dis, final short id) {
		WithdrawRecordList tikuanDatas = null;
		if (dis == null) {
			return tikuanDatas;
		}
		tikuanDatas = new WithdrawRecordList();
		try {
			if (id == 2404) {
				LogUtil.debug("TiKuanList", "id:" + id);
				LogUtil.debug("TiKuanList", "systemTime:" + DataReader.readByteString(dis));
				tikuanDatas.pageCount = dis.readShort(); // 总页数
				LogUtil.debug("TiKuanList", "pageCount:" + tikuanDatas.pageCount);
				tikuanDatas.currentPage = dis.readShort(); // 当前页码
				LogUtil.debug("TiKuanList", "currentPage:" + tikuanDatas.currentPage);
				// With a page count of 0 no count byte is read, so returnCount stays 0 and the
				// list stays empty; reading one anyway would consume a byte belonging to whatever
				// follows.
				if (tikuanDatas.pageCount != 0) {
					tikuanDatas.returnCount = dis.readByte(); // 返回记录数目(本包返回的记录数目)
					LogUtil.debug("TiKuanList", "returnCount:" + tikuanDatas.returnCount);
					for (byte i = 0; i < tikuanDatas.returnCount; i++) {
						tikuanDatas.tikuanDatas.add(WithdrawRecord.parse(dis));
					}
				}

			} else {
				LogUtil.debug("TiKuanList", "error id:" + id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return tikuanDatas;
	}

}
