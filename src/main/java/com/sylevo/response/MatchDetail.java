/*
 * Parses one match's JSON text into score strings, six odds maps and basic match fields. The odds
 * groups are copied first, then the nested action object, then the top-level fields, all in one
 * try block, so a JsonException at any step stops parsing and returns the object with only the
 * earlier fields filled. The constructor creates the six maps, so they are never null even when
 * parsing fails.
 */
package com.sylevo.response;

import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;

public final class MatchDetail implements Serializable {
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

    /**
     * Each odds map holds the keys of its JSON group mapped to their string values; the key set is
     * whatever the reply carries.
     */
    public HashMap europeOdds;
    public HashMap europeChangeOdds;
    public HashMap asianOdds;
    public HashMap asianChangeOdds;
    public HashMap overDownOdds;
    public HashMap overDownChangeOdds;

    public String sp;
    public String leagueName;
    public String matchStartTime;
    public String matchNo;
    public String hostName;
    public String guestName;
    public String hostScore;
    public String guestScore;
    public String playId;
    public String hostFlag;
    public String guestFlag;
    public String state;
    public String status;

    public MatchDetail() {
        europeOdds = new HashMap();
        europeChangeOdds = new HashMap();
        overDownOdds = new HashMap();
        overDownChangeOdds = new HashMap();
        asianOdds = new HashMap();
        asianChangeOdds = new HashMap();
    }

    /**
     * The odds groups and action are read with getJsonObject, so they are expected to be present;
     * the scalar fields use optString and fall back to an empty string.
     */
    public static MatchDetail parseMatchDetail(String rawData) {
        MatchDetail matchDetail = new MatchDetail();
        try {
            JsonObject json = new JsonObject(rawData);
            // 欧赔
            JsonObject odds = json.getJsonObject("europe");
            // Keys come from a raw Enumeration and are cast to String; each value is read with
            // getString and stored under the same key.
            for (Enumeration e = odds.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                matchDetail.europeOdds.put(key, odds.getString(key));
            }
            // 欧赔变化
            odds = json.getJsonObject("europe_change");
            // Same copy loop as above; the odds variable is reused for each group in turn.
            for (Enumeration e = odds.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                matchDetail.europeChangeOdds.put(key, odds.getString(key));
            }
            // 让球盘 asian
            odds = json.getJsonObject("asian");
            for (Enumeration e = odds.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                matchDetail.asianOdds.put(key, odds.getString(key));
            }
            // 让球盘 asian_change
            odds = json.getJsonObject("asian_change");
            for (Enumeration e = odds.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                matchDetail.asianChangeOdds.put(key, odds.getString(key));
            }
            // 大小球盘 over_down
            odds = json.getJsonObject("over_down");
            for (Enumeration e = odds.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                matchDetail.overDownOdds.put(key, odds.getString(key));
            }
            // 大小球盘 over_down_change
            odds = json.getJsonObject("over_down_change");
            for (Enumeration e = odds.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                matchDetail.overDownChangeOdds.put(key, odds.getString(key));
            }
            // 比赛的即时信息
            JsonObject action = json.getJsonObject("action");
            matchDetail.firstScore = action.optString("firstscore", "");
            matchDetail.secondScore = action.optString("secondscore", "");
            matchDetail.thirdScore = action.optString("thirdscore", "");
            matchDetail.fourthScore = action.optString("fourthscore", "");
            matchDetail.scoreDiff = action.optString("fencha", "");
            matchDetail.totalScore = action.optString("zongfen", "");
            matchDetail.yszfScore = action.optString("yszf", "");
            matchDetail.actionText = action.optString("actiontxt", "");
            // Extra-time scores are assigned only when their key exists, so unlike the other score
            // fields they stay null rather than empty when it is absent.
            if (action.has("addtimescore1"))
                matchDetail.addTimeScore1 = action.optString("addtimescore1", "");
            if (action.has("addtimescore2"))
                matchDetail.addTimeScore2 = action.optString("addtimescore2", "");
            if (action.has("addtimescore3"))
                matchDetail.addTimeScore3 = action.optString("addtimescore3", "");
            // 比赛的基本信息
            matchDetail.sp = json.optString("sp", "");
            matchDetail.leagueName = json.optString("liansainame", "");
            matchDetail.matchStartTime = json.optString("matchStartTime", "");
            matchDetail.matchNo = json.optString("matchNo", "");
            matchDetail.hostName = json.optString("hostName", "");
            matchDetail.guestName = json.optString("guestName", "");
            matchDetail.hostScore = json.optString("Hostscore", "");
            matchDetail.guestScore = json.optString("Guestscore", "");
            matchDetail.playId = json.optString("playId", "");
            matchDetail.hostFlag = json.optString("hostflg", "");
            matchDetail.guestFlag = json.optString("guestflg", "");
            matchDetail.state = json.optString("state", "");
            matchDetail.status = json.optString("status", "");
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return matchDetail;
    }
}
