/*
 * Decodes one bet record from a binary stream into public fields. parseBetRecord accepts only
 * message id 2571, reads a system time, then a flag byte that decides whether the rest of the
 * record follows. Each later field is read in a fixed order that must match the sender's layout
 * byte for byte, and every value is logged as it is read. The record keeps all values as strings
 * except the voice duration byte and the list of bet contents.
 */
package com.sylevo.lottery.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;

public final class BetRecord
{
  /**
   * Filled in stream order by parseBetRecord, one String per entry; stays empty when the flag byte
   * is zero or the count is zero or negative.
   */
  public ArrayList betContents = new ArrayList();
  public String betMoney;
  public String betMultiple;
  public String betNum;
  public String betTime;
  public String betWay;
  public String breakthroughMode;
  public String buyDeadline;
  public String buyPersonNum;
  public String buyWay;
  public String chaseInfo;
  public String chupiaoState;
  public String commissionRatio;
  public String followerBetMoney;
  public String kaiJiangTime;
  public String lotteryId;
  public String lotterySeriesNum;
  public String longProjectNum;
  public String privacyKind;
  public String projectNumber;
  public String guaranteeMoney;
  public String availableBetMoney;
  public String followProgress;
  public String followerNickName;
  public String planSlogan;
  public String playWayId;
  public String prizeOptimize;
  public String prizeUs;
  public String forecastPrize;
  public String showAtButton;
  public String systemTime;
  public String winState;
  public String drawNumber;
  public String afterTaxMoney;
  /**
   * Read as a signed byte, so it ranges from -128 to 127.
   */
  public byte voiceDuration;
  public String voiceId;
  public String likeCount;
  public String isLiked;
  public String winMoney;
  public String isDrawn;
  public String voidEditTime;
  public String issue;
  public String bonusOptContent;

  /**
   * Returns null for a null stream or any id other than 2571. Otherwise it returns the record,
   * which after a read failure holds only the fields read before it, since the object exists
   * before the first read.
   */
  public static BetRecord parseBetRecord(DataInputStream stream, short id)
  {
    BetRecord record = null;
    if (stream != null)
    {
      try
      {
        LogUtil.debug("BetRecordInfo", "ID:" + id);
        // Other ids skip all reads, leave record null and still reach the close below.
        if (id == 2571)
        {
          record = new BetRecord();
          LogUtil.debug("BetRecordInfo", "id:" + id);
          // systemTime is read before the flag, so it is set even when no further fields follow.
          record.systemTime = DataReader.readByteString(stream);
          LogUtil.debug("BetRecordInfo", "systemTime:" + record.systemTime);
          // Any non-zero byte means the full record follows; a zero leaves every field except
          // systemTime at its default, with betContents empty.
          if (stream.readByte() != 0)
          {
            // projectNumber is the first field of the optional block; from here to bonusOptContent
            // every read depends on the previous one ending at the right byte.
            record.projectNumber = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "projectNumber:" + record.projectNumber);
            record.followerNickName = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "faqirenNickName:" + record.followerNickName);
            record.betMoney = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "betMoney:" + record.betMoney);
            record.betWay = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "betWay:" + record.betWay);
            record.betNum = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "betNum:" + record.betNum);
            record.betMultiple = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "betMultiple:" + record.betMultiple);
            record.chupiaoState = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "chupiaoState:" + record.chupiaoState);
            record.winState = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "winState:" + record.winState);
            record.lotterySeriesNum = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "caipiaoSeriesNum:" + record.lotterySeriesNum);
            // planSlogan uses readShortString rather than readByteString, so changing either
            // reader here shifts every later field out of alignment.
            record.planSlogan = DataReader.readShortString(stream);
            LogUtil.debug("BetRecordInfo", "fanganXuanyan:" + record.planSlogan);
            record.followerBetMoney = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "faqirenBetMoney:" + record.followerBetMoney);
            record.commissionRatio = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "tichengRatio:" + record.commissionRatio);
            record.guaranteeMoney = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "baodiMoney:" + record.guaranteeMoney);
            record.availableBetMoney = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "availableBetMoney:" + record.availableBetMoney);
            record.followProgress = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "fananSchedule:" + record.followProgress);
            record.buyPersonNum = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "buyPersonNum:" + record.buyPersonNum);
            record.lotteryId = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "caizhongId:" + record.lotteryId);
            record.buyWay = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "buyWay:" + record.buyWay);
            record.privacyKind = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "privaryKind:" + record.privacyKind);
            record.buyDeadline = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "buyDeadline:" + record.buyDeadline);
            record.drawNumber = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "kaijiangNum:" + record.drawNumber);
            // readShort is signed: a count of 3 adds three strings, while a negative count skips
            // the loop and the next read starts at afterTaxMoney.
            int i = stream.readShort();
            LogUtil.debug("size", "size:" + i);
            for (int j = 0; j < i; j++)
            {
              // Bet contents are read with readIntString, a different reader from the surrounding
              // fields.
              String str = DataReader.readIntString(stream);
              LogUtil.debug("BetRecordInfo", "betcontent:" + str);
              record.betContents.add(str);
            }
            // afterTaxMoney resumes the byte-string fields right after the last bet content
            // string.
            record.afterTaxMoney = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "afterTaxMoney:" + record.afterTaxMoney);
            record.breakthroughMode = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "chuangfa:" + record.breakthroughMode);
            record.playWayId = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "playwayid:" + record.playWayId);
            record.kaiJiangTime = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "kaiJiangTime:" + record.kaiJiangTime);
            record.longProjectNum = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "longProjectNum:" + record.longProjectNum);
            // voiceDuration is the only field read as a raw byte between strings; reading it as a
            // string would misalign the rest.
            record.voiceDuration = stream.readByte();
            LogUtil.debug("BetRecordInfo", "voiceDuration:" + record.voiceDuration);
            record.likeCount = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "zanCount:" + record.likeCount);
            record.winMoney = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "winMoney:" + record.winMoney);
            record.voidEditTime = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "voidLastEditTime:" + record.voidEditTime);
            record.isLiked = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "isZan:" + record.isLiked);
            record.betTime = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "touzhuTime:" + record.betTime);
            record.isDrawn = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "isKaiJiang:" + record.isDrawn);
            record.voiceId = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "voiceId:" + record.voiceId);
            record.prizeUs = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "usAward:" + record.prizeUs);
            record.forecastPrize = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "forcastAward:" + record.forecastPrize);
            record.prizeOptimize = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "awardoptimize:" + record.prizeOptimize);
            record.chaseInfo = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "zhuiqiinfo:" + record.chaseInfo);
            record.showAtButton = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "showATbtn:" + record.showAtButton);
            record.issue = DataReader.readByteString(stream);
            LogUtil.debug("BetRecordInfo", "issue:" + record.issue);
            // The last field uses readIntString; nothing further is read after it.
            record.bonusOptContent = DataReader.readIntString(stream);
            LogUtil.debug("BetRecordInfo", "bonusoptcontent:" + record.bonusOptContent);
          }
        }
        // Closed inside the try, after both the id-mismatch and the full-read paths, so callers
        // must not read the stream after this method returns normally.
        stream.close();
      }
      catch (Exception e)
      {
        // Any exception, including an early end of stream from readByte or readShort, is printed
        // and swallowed; the caller sees the partial record, not an error.
        e.printStackTrace();
      }
    }
    // Null only for a null stream or a non-matching id.
    return record;
  }
}
