/*
 * Reads one entry of four counts and five strings from a stream, deriving a short user name from
 * the full one.
 */
package com.sylevo.lottery.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

public final class ShootDataInfo
  implements Serializable
{
  public int allCount;
  public int allRightCount;
  public String combatResult;
  public int missOneCount;
  public String nickName;
  public String privacyKind;
  public String projectNum;
  public String shortUserName;
  public int shootCount;
  public String userName;

  /**
   * Returns null only for a null stream. Otherwise it returns an entry that, after a failure,
   * keeps the fields read so far and leaves the stream wherever the failing read stopped. The
   * stream is not closed, so PassDataList can read several entries in a row.
   */
  public static ShootDataInfo parseShootDataInfo(DataInputStream stream)
  {
    ShootDataInfo info;
    if (stream == null)
    {
      info = null;
    }
    else
    {
      info = new ShootDataInfo();
      try
      {
        // The counts arrive as text; a non-numeric value throws NumberFormatException, which the
        // catch below swallows.
        info.shootCount = Integer.parseInt(DataReader.readByteString(stream));
        LogUtil.debug("DataInfo", "mShootCount:" + info.shootCount);
        info.allRightCount = Integer.parseInt(DataReader.readByteString(stream));
        LogUtil.debug("DataInfo", "mAllRightCount:" + info.allRightCount);
        info.allCount = Integer.parseInt(DataReader.readByteString(stream));
        LogUtil.debug("DataInfo", "mAllCount:" + info.allCount);
        info.missOneCount = Integer.parseInt(DataReader.readByteString(stream));
        LogUtil.debug("DataInfo", "mMissOneCount:" + info.missOneCount);
        info.combatResult = DataReader.readByteString(stream);
        LogUtil.debug("DataInfo", "mCombatResult:" + info.combatResult);
        info.projectNum = DataReader.readByteString(stream);
        LogUtil.debug("DataInfo", "mProjectNum:" + info.projectNum);
        info.userName = DataReader.readByteString(stream);
        LogUtil.debug("DataInfo", "mUserName:" + info.userName);
        // Keeps the text before the first "&", so "abc&x" gives "abc"; without an "&" the whole
        // name is kept.
        info.shortUserName = info.userName.split("&")[0];
        info.nickName = DataReader.readByteString(stream);
        LogUtil.debug("DataInfo", "mNickName:" + info.nickName);
        info.privacyKind = DataReader.readByteString(stream);
        LogUtil.debug("DataInfo", "mPrivacyKind:" + info.privacyKind);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return info;
  }
}
