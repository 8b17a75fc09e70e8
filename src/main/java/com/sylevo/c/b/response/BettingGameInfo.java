/*
 * Parses a match-list or game-info reply and stores the message id as gameId. Ids 2049 and 2545
 * read a time string, a short match count and that many strings into matches, and 2049 then adds
 * extra and a flag byte. Any other id skips a system-time string and keeps the next string in
 * gameInfo.
 */
package com.sylevo.c.b.response;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

public final class BettingGameInfo implements Serializable {
	public short gameId = 0;
	/**
	 * Remains -1 when the reply is not a match list or reading failed before the count.
	 */
	public short matchCount = -1;
	public ArrayList matches;
	public String extra;
	public boolean flag = true;
	public String gameInfo;

	public static BettingGameInfo parse(DataInputStream dis, short id) {
		BettingGameInfo gameInfo = new BettingGameInfo();
		try {
			gameInfo.gameId = id;
			String time;
			LogUtil.debug("BettingGameInfo", " return gameInfo id "
					+ gameInfo.gameId);
			if (gameInfo.gameId == (short) 2049
					|| gameInfo.gameId == (short) 2545) {

				time = DataReader.readByteString(dis);
				gameInfo.matchCount = dis.readShort();
				LogUtil.debug("BettingGameInfo", " time " + time);
				LogUtil.debug("BettingGameInfo", " game number is "
						+ gameInfo.matchCount);
				gameInfo.matches = new ArrayList();
				String match;
				if (gameInfo.matchCount > 0) {
					for (int i = 0, size = gameInfo.matchCount; i < size; i++) {
						match = DataReader.readIntString(dis);
						gameInfo.matches.add(match);
						LogUtil.debug("BettingGameInfo", " game match " + i
								+ " " + match);
					}
				}

				if (gameInfo.gameId == (short) 2049) {
					gameInfo.extra = DataReader.readByteString(dis);
					// Any nonzero byte gives true; a 2545 reply leaves the default true.
					gameInfo.flag = dis.readByte() == 0 ? false : true;
				}
			} else {
				// 系统时间
				DataReader.readByteString(dis);
				gameInfo.gameInfo = DataReader.readByteString(dis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameInfo;
	}
}
