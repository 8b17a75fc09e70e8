/*
 * Reads one frozen-funds record as eight strings in a fixed order, with no message id check.
 * FreezeDetailListResponse calls it once per entry on the same stream. Every field starts
 * non-null, so a record cut short by a read error keeps its initial value in each unread field.
 * The error is printed and that partial record is still returned.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 帐户金额冻结信息明细
 */
public final class FreezeDetail implements Serializable{
    public String freezeTime="";
    public String freezeTotalMoney=""; //冻结总金额
    public String freezeCash="";
    public String freezeRewardAccountMoney="";
    public String freezeType="";//冻结类型
    public String freezeState="";//冻结状态
    public String freezeStateDetail="";//冻结状态详细描述
    public String freezeReason="";
    

    /**
     * The stream must be at the start of a record; a successful call consumes exactly eight
     * strings and leaves the next record ready.
     */
    public static FreezeDetail parseFreezeDetail(DataInputStream dis) {
        if (dis == null){
            return null;
        }
        FreezeDetail netWork = new FreezeDetail();
        try {
            netWork.freezeTime = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "freezeTime:"+netWork.freezeTime);
            netWork.freezeTotalMoney = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "freezeTotalMoney:"+netWork.freezeTotalMoney);
            netWork.freezeCash = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "freezeCash"+netWork.freezeCash);
            netWork.freezeRewardAccountMoney = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "isfreezeReward_Account_Moneysue:"+netWork.freezeRewardAccountMoney);
            netWork.freezeType = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "freezeType:"+netWork.freezeType);
            netWork.freezeState = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "freezeState:"+netWork.freezeState);
            netWork.freezeStateDetail = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "freezeState:"+netWork.freezeStateDetail);
            netWork.freezeReason = DataReader.readByteString(dis);
            LogUtil.debug("FreezeDetail", "freezeReason:"+netWork.freezeReason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWork;
    }

}
