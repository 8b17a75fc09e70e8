/*
 * Decodes the check-user-lottery reply for id 2593. A system time is logged and dropped, then four
 * strings are read: return code, long plan number, status description and reserved field. The
 * fields are package-private, so only code in this package can read them. The stream is closed
 * after parsing, and an exception makes the method return null.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

public final class CheckUserLotteryResponse implements Serializable{
	String returnCode;
	String longPlanNo;//返回长方案编号，此字段不用处理
	String statusDescription;//返回状态描述
	String reservedField;

	public static CheckUserLotteryResponse parseCheckUserLottery(DataInputStream dis ,short resId){
		CheckUserLotteryResponse checkLottery = null;
		if (dis == null) {
			return checkLottery;
		}
		try {
			// The object exists before the id is checked, so an unmatched id returns a non-null
			// response with all fields null.
			checkLottery = new CheckUserLotteryResponse();
			switch(resId){
			case 2593:
				LogUtil.debug("ResponseTSK_CHECKUSERLOTTERY", " return id 2593");
				LogUtil.debug("ResponseTSK_CHECKUSERLOTTERY", "系统时间："+DataReader.readByteString(dis));
				checkLottery.returnCode = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_CHECKUSERLOTTERY", "返回码:"+checkLottery.returnCode);
				checkLottery.longPlanNo = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_CHECKUSERLOTTERY", "返回长方案编号刻不做处理："+checkLottery.longPlanNo);
				checkLottery.statusDescription = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_CHECKUSERLOTTERY", "返回状态描述:"+checkLottery.statusDescription);
				checkLottery.reservedField = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_CHECKUSERLOTTERY", "预留字段:"+checkLottery.reservedField);
				break;
				default:
					break;
			}
			// Runs for matched and unmatched ids alike, but is skipped when a read throws.
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// a partially parsed response is discarded
			checkLottery = null;
		}
		return checkLottery;
	}
}
