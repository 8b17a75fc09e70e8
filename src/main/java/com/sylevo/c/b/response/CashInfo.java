/*
 * Reads one account transaction record as ten strings in a fixed order, with no message id check.
 * CashInfoListResponse calls it once per entry on the same stream, so each call must consume
 * exactly one record. Unlike the response parsers, a read error is only printed: the partly filled
 * record is still returned, and fields not yet read stay null.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 账户金额信息明细
 */
public final class CashInfo implements Serializable {
    public String time;
    public String operMoney; // 交易额
    public String afterSellBalance;// 交易后剩余金额
    public String operAwardAccMoney;
    public String afterOperAwardAccBalance;// 操作后奖励账户剩余金额
    public String operType;// 流水大类型
    public String secondType;// 流水小类型
    public String secondTypeName;
    public String note;
    public String orderNo;
    
    /**
     * The caller must position the stream at the start of a record; a successful call leaves it at
     * the start of the next one.
     */
    public static CashInfo parseCashInfo(DataInputStream dis) {
        if (dis == null){
            return null;
        }
        CashInfo netWork = new CashInfo();
        try {
            netWork.time = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "time:" + netWork.time);
            netWork.operMoney = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "curoperMoney:" + netWork.operMoney);
            netWork.afterSellBalance = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "aftersellbalance:"+netWork.afterSellBalance);
            netWork.operAwardAccMoney = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "curoperawardaccMoney:" + netWork.operAwardAccMoney);
            netWork.afterOperAwardAccBalance = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "afteropreawardaccbalance"+netWork.afterOperAwardAccBalance);
            netWork.operType = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "operType:" + netWork.operType);
            netWork.secondType = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "secondType:" + netWork.secondType);
            netWork.secondTypeName = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "secondTypeName:" + netWork.secondTypeName);
            netWork.note = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "note:" + netWork.note);
            netWork.orderNo = DataReader.readByteString(dis);
            LogUtil.debug("CashInfo", "orderno:" + netWork.orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-null whenever the stream is non-null, even after an error.
        return netWork;
    }

}
