/*
 * Decodes the reply to a lottery purchase into its result code, detail text, plan number and
 * latest issue.
 */
package com.sylevo.lottery.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;

public final class PurchaseLottery
{
  public byte betResult;
  public String betResultDetail;
  public short lotteryId;
  public String latestIssue;
  public String planNumber;

  /**
   * Returns null for a null stream or any read failure, since result is assigned only after the
   * close; an id other than 2332 or 2564 returns a new object with default fields.
   */
  public static PurchaseLottery parsePurchaseLottery(DataInputStream stream, short id)
  {
    PurchaseLottery result = null;
    if (stream != null)
    {
      try
      {
        PurchaseLottery purchase = new PurchaseLottery();
        LogUtil.debug("PurchaseLottery", "purchaseId:" + id);
        if ((id == 2332) || (id == 2564))
        {
          LogUtil.debug("PurchaseLottery", "系统时间：" + DataReader.readByteString(stream));
          // parseShort throws NumberFormatException for text outside -32768 to 32767, such as
          // "40000", which ends in a null result.
          purchase.lotteryId = Short.parseShort(DataReader.readByteString(stream));
          LogUtil.debug("PurchaseLottery", "彩种：" + purchase.lotteryId);
          // betResult is a raw signed byte read between strings.
          purchase.betResult = stream.readByte();
          LogUtil.debug("PurchaseLottery", "投注结果：" + purchase.betResult);
          purchase.betResultDetail = DataReader.readByteString(stream);
          LogUtil.debug("PurchaseLottery", "投注结果详情：" + purchase.betResultDetail);
          purchase.planNumber = DataReader.readByteString(stream);
          LogUtil.debug("PurchaseLottery", "方案编号：" + purchase.planNumber);
          purchase.latestIssue = DataReader.readByteString(stream);
          LogUtil.debug("PurchaseLottery", "最新当前期：" + purchase.latestIssue);
        }
        stream.close();
        result = purchase;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }
}
