/*
 * Turns a game-list message into a list of OlympicGameParent entries, each carrying its own list
 * of MatchDetail rows read from the same stream.
 */
package com.sylevo.lottery.model;

import android.util.Log;

import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class OlympicGameParent
  implements Serializable
{
  static String tag = "OlympicGameParentInfo";
  ArrayList details;
  String gameName;
  int status;
  String matchTime;
  short gameId;
  String league;
  boolean valid = true;

  /**
   * Returns an empty list for any id other than 2547, after reading and logging one error string;
   * on a read failure it returns the games completed before the failure.
   */
  public static ArrayList parseGameList(DataInputStream stream, short gameId)
  {
    OlympicGameParent parent = new OlympicGameParent();
    ArrayList gameList = new ArrayList();
    try
    {
      parent.gameId = gameId;
      Log.d(tag, " return gameInfo id " + parent.gameId);
      if (parent.gameId == 2547)
      {
        String time = DataReader.readByteString(stream);
        Log.d(tag, " time " + time);
        // Counts are signed bytes, so a byte with its high bit set arrives negative and the loop
        // runs zero times.
        int matchCount = stream.readByte();
        Log.d(tag, "matchCount " + matchCount);
        for (int i = 0; i < matchCount; i++)
        {
          OlympicGameParent game = new OlympicGameParent();
          game.matchTime = DataReader.readByteString(stream);
          game.gameName = DataReader.readByteString(stream);
          game.league = DataReader.readByteString(stream);
          game.status = stream.readByte();
          int detailCount = stream.readByte();
          for (int k = 0; k < detailCount; k++)
          {
            MatchDetail detail = new MatchDetail();
            detail.teamName = DataReader.readByteString(stream);
            detail.matchName = DataReader.readByteString(stream);
            detail.odds = DataReader.readByteString(stream);
            detail.rank = stream.readByte();
            detail.remark = DataReader.readByteString(stream);
            // details is created only when a game has at least one row, so a game with a detail
            // count of zero keeps details null.
            if (game.details == null)
              game.details = new ArrayList();
            game.details.add(detail);
          }
          // A game is added only after all its rows are read, so one that fails midway is dropped.
          gameList.add(game);
        }
        return gameList;
      }
      String errorInfo = DataReader.readByteString(stream);
      Log.d(tag, " errorinfo " + errorInfo);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return gameList;
  }
}
