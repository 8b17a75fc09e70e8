/*
 * Holds one match as string fields and fills them from a JsonObject. fromJson always reads status,
 * then exactly one of two disjoint key sets: the list set when full is false, or the detail set
 * when full is true. Fields outside the chosen set, such as the odds, the event arrays and the
 * live-refresh marks, are not touched by fromJson and keep their defaults.
 */
package com.sylevo.caibo.model;

import com.zentarex.common.util.json.JsonObject;

public final class MatchDetail {
	public String matchTime;
	public String leagueName;
	public String leagueFullName;
	public String half;
	public String home;
	public String away;
	public String scoreHost;
	public String awayHost;
	public String status;
	public String state;
	/**
	 * Live-refresh marks, "0" when nothing changed: updated "1" marks a changed row, changedSide
	 * the side whose score changed (1 home, 2 away, 3 both).
	 */
	public String updated = "0";
	public String changedSide = "0";
	public String isAttention;
	public String caiguo;
	public String start;
	public String lotteryId;
	public String matchId;
	public String issue;
	public String oddsWin;
	public String oddsDraw;
	public String oddsLose;
	public String handicap;
	/** European win odds of the details reply (305). */
	public String eurWin;
	public String playId;
	public String hostName;
	public String guestFlag;
	public String matchStartTime;
	public String hostFlag;
	public String guestName;
	public String asianRangqiu;
	public String asianAway;
	public String asianHome;
	public String scoreText;
	public String hostScore;
	public String guestScore;
	public String pos;
	public String matchNo;
	public String eurLost;
	public String eurDraw;
	public MatchEvent[] homeEvents;
	public MatchEvent[] awayEvents;
	public String isGoalNotice;
	public String lotteryNumber;
	public String xh;

	/**
	 * The list set reads with optString and no default, except xh, which defaults to "". Every key
	 * in the detail set defaults to "". Some keys differ from the field names: rangqiu fills
	 * handicap, liansainame fills leagueFullName, and bcbf fills scoreText.
	 */
	public static MatchDetail fromJson(JsonObject json, boolean full) {
		MatchDetail result = new MatchDetail();
		result.status = json.optString("status");
		
		// Only one branch runs, so an instance built with full false has every detail field unset,
		// and one built with full true has every list field unset.
		if (!full) {
			result.home = json.optString("home");
			result.away = json.optString("away");
			result.handicap = json.optString("rangqiu");
			result.matchTime = json.optString("matchTime");
			result.leagueName = json.optString("leagueName");
			result.scoreHost = json.optString("scoreHost");
			result.awayHost = json.optString("awayHost");
			result.caiguo = json.optString("caiguo");
			result.lotteryId = json.optString("lotteryId");
			result.matchId = json.optString("matchId");
			result.issue = json.optString("issue");
			result.isAttention = json.optString("isAttention");
			result.start = json.optString("start");
			result.pos = json.optString("pos");
			result.isGoalNotice = json.optString("isGoalNotice");
			result.lotteryNumber = json.optString("lotteryNumber");
			result.xh = json.optString("xh", "");
		} else {
			result.guestName = json.optString("guestName", "");
			result.leagueFullName = json.optString("liansainame", "");
			result.state = json.optString("state", "");
			result.playId = json.optString("playId", "");
			result.hostFlag = json.optString("hostflg", "");
			result.matchStartTime = json.optString("matchStartTime", "");
			result.matchNo = json.optString("matchNo", "");
			// Keys must match exactly, so Hostscore and Guestscore keep their capital letters
			// while hostflg and guestflg do not.
			result.hostScore = json.optString("Hostscore", "");
			result.guestFlag = json.optString("guestflg", "");
			result.guestScore = json.optString("Guestscore", "");
			result.scoreText = json.optString("bcbf", "");
			result.hostName = json.optString("hostName", "");
		}
		return result;
	}
}
