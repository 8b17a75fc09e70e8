/*
 * Reads one withdrawal record, with no id check or header, as six strings in fixed order: deal
 * time, amount, type, state, serial number and remark. WithdrawRecordList.parse calls it once per
 * entry, so it must consume exactly one record's share of the stream.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 提款记录
 * 
 */
public final class WithdrawRecord implements Serializable {

	/**
	 * 处理时间
	 */
	public String dealTime = "";
	/**
	 * 提款金额
	 */
	public String withdrawMoney = "";
	/**
	 * 提款方式
	 */
	public String withdrawType = "";
	/**
	 * 提款状态
	 */
	public String withdrawState = "";
	/**
	 * 流水号
	 */
	public String orderNumber = "";
	/**
	 * 备注
	 */
	public String remark = "";

	public static WithdrawRecord parse(final DataInputStream dis) {
		WithdrawRecord data = null;
		if (dis == null) {
			return data;
		}
		data = new WithdrawRecord();
		// Fields start as empty strings, so a failure partway returns a record whose unread fields
		// stay "". It also leaves the stream mid-record for any later call.
		try {
			data.dealTime = DataReader.readByteString(dis);
			LogUtil.debug("TiKuan", "dealTime:" + data.dealTime);
			data.withdrawMoney = DataReader.readByteString(dis);
			LogUtil.debug("TiKuan", "tiKuanMoney:" + data.withdrawMoney);
			data.withdrawType = DataReader.readByteString(dis);
			LogUtil.debug("TiKuan", "tiKuanType:" + data.withdrawType);
			data.withdrawState = DataReader.readByteString(dis);
			LogUtil.debug("TiKuan", "tiKuanState:" + data.withdrawState);
			data.orderNumber = DataReader.readByteString(dis);
			LogUtil.debug("TiKuan", "tiKuanOrderNumber:" + data.orderNumber);
			data.remark = DataReader.readByteString(dis);
			LogUtil.debug("TiKuan", "tiKuanRemark:" + data.remark);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

}
