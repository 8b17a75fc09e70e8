/*
 * Builds an order record from one line of thirteen fields separated by a double pipe.
 */
package com.sylevo.lottery.model;

import java.io.Serializable;

public final class OrderInfo
  implements Serializable
{
  public String betContent;
  public String betNumber;
  public String betTime;
  public String bonusTime;
  public String lotteryName;
  public String money;
  public String multiple;
  public String note;
  public String orderId;
  public String prize;
  public String status;
  public String userId;
  public String winResult;

  public OrderInfo(String line)
  {
    // The regex escapes the pipes so the split is on the literal "||"; fewer than thirteen parts,
    // including trailing empty fields that split drops, throw ArrayIndexOutOfBoundsException.
    String[] parts = line.split("\\|\\|");
    this.orderId = parts[0];
    this.lotteryName = parts[1];
    this.betTime = parts[2];
    this.betContent = parts[3];
    this.betNumber = parts[4];
    this.multiple = parts[5];
    this.money = parts[6];
    this.status = parts[7];
    this.winResult = parts[8];
    this.prize = parts[9];
    this.bonusTime = parts[10];
    this.note = parts[11];
    this.userId = parts[12];
  }
}
