/*
 * Parses a JSON match summary into a refresh interval, live score fields from a nested action
 * object and top-level match fields. It reads the same action and basic fields as MatchDetail but
 * no odds groups and no team flags. Parsing runs in one try block, so a JsonException keeps only
 * the fields set before it and the object is still returned.
 */
package com.sylevo.response;

import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;
import java.io.Serializable;

public final class MatchSummary implements Serializable {
    public int refreshTime;
    public String firstScore;
    public String secondScore;
    public String thirdScore;
    public String fourthScore;
    public String scoreDiff;
    public String addTimeScore1;
    public String addTimeScore2;
    public String addTimeScore3;
    public String totalScore;
    public String yszfScore;
    public String actionText;

    public String sp;
    public String leagueName;
    public String matchStartTime;
    public String matchNo;
    public String hostName;
    public String guestName;
    public String hostScore;
    public String guestScore;
    public String playId;
    public String state;
    public String status;

    public static MatchSummary parseMatchSummary(String rawData) {
        MatchSummary matchSummary = new MatchSummary();
        try {
            JsonObject json = new JsonObject(rawData);
            // optInt falls back to 10 when refreshtime is absent; until this line runs the field
            // holds 0.
            matchSummary.refreshTime = json.optInt("refreshtime", 10);
            // 比赛的即时信息
            JsonObject action = json.getJsonObject("action");
            matchSummary.firstScore = action.optString("firstscore", "");
            matchSummary.secondScore = action.optString("secondscore", "");
            matchSummary.thirdScore = action.optString("thirdscore", "");
            matchSummary.fourthScore = action.optString("fourthscore", "");
            matchSummary.scoreDiff = action.optString("fencha", "");
            matchSummary.totalScore = action.optString("zongfen", "");
            matchSummary.yszfScore = action.optString("yszf", "");
            matchSummary.actionText = action.optString("actiontxt", "");
            // Extra-time scores are set only if their key exists and stay null otherwise, whereas
            // the other scores become empty strings.
            if (action.has("addtimescore1"))
                matchSummary.addTimeScore1 = action.optString("addtimescore1", "");
            if (action.has("addtimescore2"))
                matchSummary.addTimeScore2 = action.optString("addtimescore2", "");
            if (action.has("addtimescore3"))
                matchSummary.addTimeScore3 = action.optString("addtimescore3", "");
            // 比赛的基本信息
            matchSummary.sp = json.optString("sp", "");
            matchSummary.leagueName = json.optString("liansainame", "");
            matchSummary.matchStartTime = json.optString("matchStartTime", "");
            matchSummary.matchNo = json.optString("matchNo", "");
            matchSummary.hostName = json.optString("hostName", "");
            matchSummary.guestName = json.optString("guestName", "");
            matchSummary.hostScore = json.optString("Hostscore", "");
            matchSummary.guestScore = json.optString("Guestscore", "");
            matchSummary.playId = json.optString("playId", "");
            matchSummary.state = json.optString("state", "");
            matchSummary.status = json.optString("status", "");
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return matchSummary;
    }
}
