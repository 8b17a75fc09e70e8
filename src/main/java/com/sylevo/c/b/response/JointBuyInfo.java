/*
 * Decodes one order record from a binary stream into a plain serializable holder of public fields.
 * readFrom fills the fields strictly in declaration order, reading strings through
 * DataReader.readByteString and one raw byte, and logs each value under a single debug tag. The
 * sequence of reads is the wire layout, so moving or inserting a read shifts every later field.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.io.Serializable;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class JointBuyInfo implements Serializable {
    /**
     * 奖期
     */
    public String issue;
    /**
     * 彩种类型
     */
    public String lotteryType;
    /**
     * 玩法
     */
    public String playType;
    /**
     * 订单号
     */
    public String orderNumber;
    /**
     * 投注金额
     */
    public String betMoney;
    /**
     * 订单状态
     */
    public String orderStatus;
    /**
     * 派奖状态
     */
    public String prizeStatus;
    /**
     * 投注时间
     */
    public String betTime;
    /**
     * 保密
     */
    public String secret;
    /**
     * 彩种中文名
     */
    public String lotteryName;
    /**
     * 投注方式
     */
    public String betMode;

    /**
     * 奖金(元)
     */
    public String rewardMoney;
    /**
     * Taken from one signed byte, so it ranges from -128 to 127.
     */
    public int goodVoiceTime;
    /**
     * 保底
     */
    public String guarantee;

    /**
     * Returns null only when the stream is null; otherwise it always returns a new object, even if
     * reading fails partway.
     */
    public static JointBuyInfo readFrom(DataInputStream dis) {
        if (dis == null) {
            return null;
        }
        JointBuyInfo minfo = new JointBuyInfo();
        try {
            // Beyond the null check there is no guard, so a stream already at its end yields an
            // object with every field left at its default.
            minfo.issue = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaiqici:" + minfo.issue);
            minfo.lotteryType = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaicaizhong:" + minfo.lotteryType);
            minfo.playType = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaiwanfa:" + minfo.playType);
            minfo.orderNumber = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaidingdanhao:" + minfo.orderNumber);
            minfo.betMoney = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaitouzhumoney:" + minfo.betMoney);
            minfo.orderStatus = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaidingdanzhuangtai:" + minfo.orderStatus);
            minfo.prizeStatus = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaizhongjiangzhuangtai:" + minfo.prizeStatus);
            minfo.betTime = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaizhongtouzhutime:" + minfo.betTime);
            minfo.secret = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaibaomi:" + minfo.secret);
            minfo.lotteryName = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "hemaicaizhongname:" + minfo.lotteryName);
            minfo.betMode = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "touzhufangshi:" + minfo.betMode);
            minfo.rewardMoney = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "rewardmoney:" + minfo.rewardMoney);
            // readByte sign-extends, so a byte of 0x80 yields -128, not 128.
            minfo.goodVoiceTime = dis.readByte();
            LogUtil.debug("MyHeMaiInfo", "goodvoicetime:" + minfo.goodVoiceTime);
            minfo.guarantee = DataReader.readByteString(dis);
            LogUtil.debug("MyHeMaiInfo", "baodi:" + minfo.guarantee);
            // trailing field, read and discarded
            DataReader.readByteString(dis);
        } catch (Exception e) {
            // On any failure the object is still returned: fields not yet reached stay null,
            // goodVoiceTime stays 0, and the stream is left mid-record, so callers cannot tell a
            // short record from a full one.
            e.printStackTrace();
        }
        return minfo;
    }
}
