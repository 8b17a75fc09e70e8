/*
 * Serializable holder for one detail row that OlympicGameParent.parseGameList fills.
 */
package com.sylevo.lottery.model;

import java.io.Serializable;

public final class MatchDetail
  implements Serializable
{
  String matchName;
  String odds;
  int rank;
  String remark;
  String teamName;
}
