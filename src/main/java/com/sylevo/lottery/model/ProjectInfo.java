/*
 * Plain holder for one project's display values, with a getter and setter per field. Nothing is
 * computed, checked or derived, so each getter returns exactly what was last set through its
 * setter or written directly by code in this package.
 */
package com.sylevo.lottery.model;

import com.sylevo.response.DateFormatter;

public final class ProjectInfo extends DateFormatter
{
  /**
   * Fields are package-private, so classes in this package can also set them without the setters.
   */
  String userName;
  String betMoney;
  String chupiaoState;
  String issue;
  String lotteryName;
  /**
   * The int fields start at 0 and the strings at null until set.
   */
  int matchCount;
  String projectNumber;
  String remark;
  /**
   * sortIndex is stored as given; no order is enforced here.
   */
  int sortIndex;
  String status;
  String title;
  String winState;

  public final String getBetMoney()
  {
    return this.betMoney;
  }

  public final String getChupiaoState()
  {
    return this.chupiaoState;
  }

  public final String getIssue()
  {
    return this.issue;
  }

  public final String getLotteryName()
  {
    return this.lotteryName;
  }

  public final int getMatchCount()
  {
    return this.matchCount;
  }

  public final String getProjectNumber()
  {
    return this.projectNumber;
  }

  public final String getRemark()
  {
    return this.remark;
  }

  public final int getSortIndex()
  {
    return this.sortIndex;
  }

  public final String getStatus()
  {
    return this.status;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final String getWinState()
  {
    return this.winState;
  }

  public final void setBetMoney(String betMoney)
  {
    this.betMoney = betMoney;
  }

  public final void setChupiaoState(String chupiaoState)
  {
    this.chupiaoState = chupiaoState;
  }

  public final void setIssue(String issue)
  {
    this.issue = issue;
  }

  public final void setLotteryName(String lotteryName)
  {
    this.lotteryName = lotteryName;
  }

  /**
   * Any int is accepted, including negative counts.
   */
  public final void setMatchCount(int matchCount)
  {
    this.matchCount = matchCount;
  }

  public final void setProjectNumber(String projectNumber)
  {
    this.projectNumber = projectNumber;
  }

  public final void setRemark(String remark)
  {
    this.remark = remark;
  }

  public final void setSortIndex(int sortIndex)
  {
    this.sortIndex = sortIndex;
  }

  public final void setStatus(String status)
  {
    this.status = status;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  /**
   * userName has a setter but no getter, so outside this package it can be written but not read.
   */
  public final void setUserName(String userName)
  {
    this.userName = userName;
  }

  public final void setWinState(String winState)
  {
    this.winState = winState;
  }
}
