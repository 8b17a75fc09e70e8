/*
 * Reads one recharge record from the stream with no id check or header. It reads four strings
 * (time, amount, arrived amount, way), a one-byte state, then three more strings (state info,
 * order number, state). RechargeRecordList.parse calls it once per entry and relies on it
 * consuming exactly one record, so the next call starts at the next entry.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 充值记录
 * 
 */
public final class RechargeRecord implements Serializable {

	/**
	 * 充值时间
	 */
	public String rechargeTime = "";
	/**
	 * 充值金额
	 */
	public String rechargeMoney = "";
	/**
	 * 到账金额
	 */
	public String arrivedMoney = "";
	/**
	 * 充值方式
	 */
	public String rechargeWay = "";
	/**
	 * 充值状态
	 */
	public byte rechargeState;
	/**
	 * 充值状态说明
	 */
	public String rechargeStateInfo = "";
	/**
	 * 订单号
	 */
	public String orderNumber = "";
	/**
	 * 状态
	 */
	public String state = "";

	public static RechargeRecord parse(final DataInputStream dis) {
		RechargeRecord data = null;
		if (dis == null) {
			return data;
		}
		data = new RechargeRecord();
		// Fields default to empty strings, so after a mid-record failure the unread ones stay ""
		// and the partly filled record is still returned. The stream is then left at the failure
		// point for the caller's next read.
		try {
			data.rechargeTime = DataReader.readByteString(dis);
			LogUtil.debug("RechargeRecord", "rechargeTime:" + data.rechargeTime);
			data.rechargeMoney = DataReader.readByteString(dis);
			LogUtil.debug("RechargeRecord", "rechargeMoney:" + data.rechargeMoney);
			data.arrivedMoney = DataReader.readByteString(dis);
			LogUtil.debug("RechargeRecord", "daozhangMoney:" + data.arrivedMoney);
			data.rechargeWay = DataReader.readByteString(dis);
			LogUtil.debug("RechargeRecord", "rechargeWay:" + data.rechargeWay);
			data.rechargeState = dis.readByte();
			LogUtil.debug("RechargeRecord", "rechargeState:" + data.rechargeState);
			data.rechargeStateInfo = DataReader.readByteString(dis);
			LogUtil.debug("RechargeRecord", "rechargeStateInfo:" + data.rechargeStateInfo);
			data.orderNumber = DataReader.readByteString(dis);
			LogUtil.debug("RechargeRecord", "orderNumber:" + data.orderNumber);
			data.state = DataReader.readByteString(dis);
			LogUtil.debug("RechargeRecord", "state:" + data.state);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

}
