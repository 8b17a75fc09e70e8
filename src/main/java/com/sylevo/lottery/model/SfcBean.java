/*
 * Holds one football match row parsed from a double-pipe-delimited line, plus empty maps that the
 * constructor never fills.
 */
package com.sylevo.lottery.model;

import com.sylevo.response.DateFormatter;
import com.zentarex.net.http.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class SfcBean extends DateFormatter
  implements Serializable
{
  public Map ballMap = new HashMap();
  public Map bestMap = new HashMap();
  public String awayTeam;
  public boolean ended;
  public String extra;
  public String fullScore;
  public Map goalMap = new HashMap();
  public Map halfMap = new HashMap();
  public String halfScore;
  public String handicapLine;
  public Map handicapMap = new HashMap();
  public String homeTeam;
  public String matchId;
  public String matchState;
  public String matchTime;
  public Map oddsMap = new HashMap();
  public String remark;
  public Map scoreMap = new HashMap();
  public String serialNumber;
  public Map totalMap = new HashMap();

  public SfcBean()
  {
  }

  /**
   * Needs at least eighteen parts, since index 17 is read; parts 3, 5, 11 and 16 are skipped, and
   * trailing empty fields dropped by split can cause ArrayIndexOutOfBoundsException.
   */
  public SfcBean(String line)
  {
    String[] parts = line.split("\\|\\|");
    this.serialNumber = parts[0];
    this.matchId = parts[1];
    this.homeTeam = parts[2];
    this.awayTeam = parts[4];
    this.matchTime = parts[6];
    // Joins parts 7, 12 and 8 in that order with single spaces, so "A", "B", "C" gives "A B C".
    this.handicapLine = (parts[7] + " " + parts[12] + " " + parts[8]);
    this.extra = parts[13];
    this.matchState = parts[14];
    this.halfScore = parts[9];
    this.fullScore = parts[10];
    // Case-sensitive: only the exact text "true" sets ended.
    this.ended = parts[15].equals("true");
    this.remark = parts[17];
    // Logging of a few fields is gated on LogUtil.enabled.
    if (LogUtil.enabled)
    {
      LogUtil.debug("SFCBean", "序列号:" + this.serialNumber);
      LogUtil.debug("SFCBean", "主队:" + this.homeTeam);
      LogUtil.debug("SFCBean", "亚盘:" + this.handicapLine);
      LogUtil.debug("SFCBean", "比赛状态:" + this.matchState);
      LogUtil.debug("SFCBean", "是否结束:" + this.ended);
    }
  }
}
