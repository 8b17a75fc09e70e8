/*
 * Runs score and match requests, one kind per task type. Each factory fixes a type, or takes one
 * from the caller, and fills only the fields execute reads for it; execute maps the type to a
 * MobileApi builder and hands the request to deliver. onResponse logs the raw reply and routes it
 * by the same type to a parser that builds model objects and reports them through sendEvent, with
 * most parsers sending -1 when JSON parsing fails. The action types 306, 307, 313 and 320 report a
 * refused or unreadable reply through sendProgress with -1 instead.
 */
package com.sylevo.caibo.task;

import com.sylevo.caibo.model.DetailInfo;
import com.sylevo.caibo.model.InfoRecord;
import com.sylevo.caibo.model.ListGroup;
import com.sylevo.caibo.model.ListResult;
import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.caibo.model.MatchEvent;
import com.sylevo.caibo.model.TextHolder;
import com.sylevo.caibo.service.MobileApi;
import com.sylevo.response.MatchListResponse;
import com.sylevo.response.MatchSummary;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;
import com.zentarex.net.http.LogUtil;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.transaction.TransactionEngine;

import java.util.ArrayList;
import java.util.Vector;

public final class ScoreLiveTask
    extends BaseTask
{
    /**
     * Request parameters shared across types; each type reads only the subset its factory sets,
     * and the rest stay null or 0.
     */
    String gameType;
    String matchDate;
    String userId;
    /**
     * scheme is read only by 326 and 328, teamName only by 327.
     */
    String scheme;
    String content;
    String teamName;
    /**
     * pageSize is fixed at 20 by the two factories that take a page number; the other factories
     * leave both paging fields at 0.
     */
    int pageSize;
    int page;
    String keyword;
    /**
     * startDate and endDate are used only by type 322, keyword only by 321.
     */
    String startDate;
    String endDate;
    
    private ScoreLiveTask(TransactionEngine paramTransactionEngine, int paramInt) {
        super(paramTransactionEngine, paramInt);
    }
    
    /**
     * Type 326: userId and scheme go to lanqiuLiveMatchDetail, and the reply is parsed by the
     * response-package MatchDetail, not the model class of the same name.
     */
    public static ScoreLiveTask create2(TransactionEngine paramTransactionEngine, String paramString1, String paramString2) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 326);
        scoreLiveTask.userId = paramString1;
        scoreLiveTask.scheme = paramString2;
        return scoreLiveTask;
    }
    
    /**
     * Type 328 takes the same two fields as 326 but calls synLanqiuLiveMatchDetail, and its reply
     * becomes a MatchSummary.
     */
    public static ScoreLiveTask create3(TransactionEngine paramTransactionEngine, String paramString1, String paramString2) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 328);
        scoreLiveTask.userId = paramString1;
        scoreLiveTask.scheme = paramString2;
        return scoreLiveTask;
    }
    
    /**
     * Type 304 needs only gameType and content; execute sends them to getAttentionMatchList and
     * the reply is read as a plain array of matches.
     */
    public static ScoreLiveTask create(TransactionEngine paramTransactionEngine, String paramString1, String paramString2) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 304);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.content = paramString2;
        return scoreLiveTask;
    }
    
    /**
     * The caller chooses the type. Types 310 and 337 read every field set here, calling
     * getMatchListByLotteryType with 20 per page; page is passed through unchanged.
     */
    public static ScoreLiveTask create(TransactionEngine paramTransactionEngine, int paramInt1, String paramString1, String paramString2, String paramString3, int paramInt2) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, paramInt1);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.content = paramString2;
        scoreLiveTask.userId = paramString3;
        scoreLiveTask.page = paramInt2;
        scoreLiveTask.pageSize = 20;
        return scoreLiveTask;
    }
    
    public static ScoreLiveTask create(TransactionEngine paramTransactionEngine, String paramString1, String paramString2, String paramString3, String paramString4) {
        // Types 305, 306, 307, 313 and 320 all carry these same four fields; only the type
        // differs, and with it the call execute makes: getMatchInfo, attentionMatch,
        // cancelAttentionMatch, addGoalNotice and cancelGoalNotice in that order.
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 305);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.matchDate = paramString2;
        scoreLiveTask.content = paramString3;
        scoreLiveTask.userId = paramString4;
        return scoreLiveTask;
    }
    
    public static ScoreLiveTask create2(TransactionEngine paramTransactionEngine, String paramString1, String paramString2, String paramString3, String paramString4) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 306);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.matchDate = paramString2;
        scoreLiveTask.content = paramString3;
        scoreLiveTask.userId = paramString4;
        return scoreLiveTask;
    }
    
    public static ScoreLiveTask create3(TransactionEngine paramTransactionEngine, String paramString1, String paramString2, String paramString3, String paramString4) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 307);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.matchDate = paramString2;
        scoreLiveTask.content = paramString3;
        scoreLiveTask.userId = paramString4;
        return scoreLiveTask;
    }
    
    public static ScoreLiveTask create4(TransactionEngine paramTransactionEngine, String paramString1, String paramString2, String paramString3, String paramString4) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 313);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.matchDate = paramString2;
        scoreLiveTask.content = paramString3;
        scoreLiveTask.userId = paramString4;
        return scoreLiveTask;
    }
    
    public static ScoreLiveTask create5(TransactionEngine paramTransactionEngine, String paramString1, String paramString2, String paramString3, String paramString4) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 320);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.matchDate = paramString2;
        scoreLiveTask.content = paramString3;
        scoreLiveTask.userId = paramString4;
        return scoreLiveTask;
    }
    
    /**
     * Type 311 sends only content to getIssueList; the reply goes through parseIssueList.
     */
    public static ScoreLiveTask create(TransactionEngine paramTransactionEngine, String paramString) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 311);
        scoreLiveTask.content = paramString;
        return scoreLiveTask;
    }
    
    /**
     * Type 321: keyword is sent in place of the date and user fields, and the reply goes through
     * parseSyncLists.
     */
    public static ScoreLiveTask create4(TransactionEngine paramTransactionEngine, String paramString1, String paramString2) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 321);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.keyword = paramString2;
        return scoreLiveTask;
    }
    
    /**
     * Type 322: a start-to-end date range. This is the only type for which parseSyncLists also
     * reads noStartList.
     */
    public static ScoreLiveTask create(TransactionEngine paramTransactionEngine, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 322);
        scoreLiveTask.gameType = paramString1;
        scoreLiveTask.startDate = paramString2;
        scoreLiveTask.endDate = paramString3;
        scoreLiveTask.content = paramString4;
        scoreLiveTask.userId = paramString5;
        return scoreLiveTask;
    }
    
    /**
     * The caller chooses the type; 324 and 325 read userId, page and the fixed page size of 20,
     * and their replies are parsed with the report flag set.
     */
    public static ScoreLiveTask create(TransactionEngine paramTransactionEngine, int paramInt1, String paramString, int paramInt2) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, paramInt1);
        scoreLiveTask.userId = paramString;
        scoreLiveTask.page = paramInt2;
        scoreLiveTask.pageSize = 20;
        return scoreLiveTask;
    }
    
    /**
     * Type 327 sends userId and teamName to synLanqiuLiveMatchList; the reply becomes a
     * MatchListResponse.
     */
    public static ScoreLiveTask create5(TransactionEngine paramTransactionEngine, String paramString1, String paramString2) {
        ScoreLiveTask scoreLiveTask = new ScoreLiveTask(paramTransactionEngine, 327);
        scoreLiveTask.userId = paramString1;
        scoreLiveTask.teamName = paramString2;
        return scoreLiveTask;
    }
    
    /**
     * Reads a JSON array of issue objects into TextHolders in reply order: issue becomes the text,
     * and firstDate becomes the placeholder only when that key exists, so entries without it keep
     * whatever TextHolder starts with. Any JsonException sends a -1 event instead of a partial
     * list.
     */
    private void parseIssueList(String paramString) {
        try {
            JsonArray list = new JsonArray(paramString);
            int i = list.length();
            ArrayList localArrayList = new ArrayList();
            for (int j = 0; j < i; ++j) {
                JsonObject item = (JsonObject)list.get(j);
                TextHolder localTextHolder = new TextHolder();
                localTextHolder.setText(item.optString("issue"));
                if (item.has("firstDate") == true) {
                    localTextHolder.setPlaceholder(item.getString("firstDate"));
                }
                localArrayList.add(localTextHolder);
            }
            this.sendEvent(0, this.getType(), -1, localArrayList);
        } catch (JsonException e) {
            e.printStackTrace();
            sendEvent(-1, this.getType(), -1, null);
        }
    }
    
    /**
     * Reads an object whose issue becomes the list title and whose matchList array becomes the
     * items, each parsed by MatchDetail.fromJson with the report flag passed through (true for 324
     * and 325, false for 310 and 337). A reply without matchList is reported as -1, the same as
     * unreadable JSON.
     */
    private void parseMatchList(final String caibo_json, final boolean report) {
        try {
            JsonObject caiboJson = new JsonObject(caibo_json);
            ListResult cls_ListResult = new ListResult();
            cls_ListResult.title = caiboJson.optString("issue");
            JsonArray j = caiboJson.optJsonArray("matchList");
            if (j == null) {
                this.sendEvent(-1, this.getType(), -1, null);
                return;
            }
            // An empty matchList still sends a ListResult with its title and an empty Vector.
            int i = j.length();
            MatchDetail[] arrayOfMatchDetail = new MatchDetail[i];
            // The array is only a staging step; the Vector is what goes out as ListResult.items.
            Vector localVector1 = new Vector();
            for (int t = 0; t < arrayOfMatchDetail.length; ++t) {
                JsonObject tempCaiboJson = (JsonObject) j.get(t);
                arrayOfMatchDetail[t] = MatchDetail.fromJson(tempCaiboJson, report);
                localVector1.add(arrayOfMatchDetail[t]);
            }
            cls_ListResult.items = localVector1;
            this.sendEvent(0, this.getType(), -1, cls_ListResult);
        } catch (JsonException e) {
            e.printStackTrace();
            this.sendEvent(-1, this.getType(), -1, null);
        }
    }
    
    /**
     * Type 309 reply: each array entry maps logo, name, id, matchNum and issue to key, label,
     * value, summary and detail. parseTeamItems reads the same keys into InfoRecord for type 308;
     * only the element type of the sent array differs.
     */
    private void parseTeamEntries(String paramString) {
        try {
            JsonArray list = new JsonArray(paramString);
            int i = list.length();
            DetailInfo[] arrayOfDetailInfo = new DetailInfo[i];
            for (int j = 0; j < arrayOfDetailInfo.length; ++j) {
                JsonObject item = (JsonObject)list.get(j);
                DetailInfo localDetailInfo = new DetailInfo();
                localDetailInfo.key = item.optString("logo");
                localDetailInfo.label = item.optString("name");
                localDetailInfo.value = item.optString("id");
                localDetailInfo.summary = item.optString("matchNum");
                localDetailInfo.detail = item.optString("issue");
                arrayOfDetailInfo[j] = localDetailInfo;
            }
            this.sendEvent(0, this.getType(), -1, arrayOfDetailInfo);
        } catch (JsonException e) {
            e.printStackTrace();
            this.sendEvent(-1, this.getType(), -1, null);
        }
    }
    
    private void parseTeamItems(String paramString) {
        try {
            JsonArray list = new JsonArray(paramString);
            int i = list.length();
            InfoRecord[] arrayOfInfoRecord = new InfoRecord[i];
            for (int j = 0; j < arrayOfInfoRecord.length; ++j) {
                JsonObject item = (JsonObject)list.get(j);
                InfoRecord localInfoRecord = new InfoRecord();
                localInfoRecord.key = item.optString("logo");
                localInfoRecord.label = item.optString("name");
                localInfoRecord.value = item.optString("id");
                localInfoRecord.summary = item.optString("matchNum");
                localInfoRecord.detail = item.optString("issue");
                arrayOfInfoRecord[j] = localInfoRecord;
            }
            this.sendEvent(0, this.getType(), -1, arrayOfInfoRecord);
        } catch (JsonException e) {
            e.printStackTrace();
            this.sendEvent(-1, this.getType(), -1, null);
        }
    }
    
    /**
     * Type 305 reply: one match object. Scores, odds and isAttention use optString, so missing
     * keys do not fail; the reply keys spWin, spEqual and spLose feed oddsWin, oddsDraw and
     * oddsLose.
     */
    private void parseMatchDetail(String paramString) {
        try {
            JsonObject json = new JsonObject(paramString);
            MatchDetail localMatchDetail = new MatchDetail();
            localMatchDetail.home = json.optString("home");
            localMatchDetail.away = json.optString("away");
            localMatchDetail.matchTime = json.optString("matchTime");
            localMatchDetail.leagueName = json.optString("leagueName");
            localMatchDetail.asianHome = json.optString("asianHome");
            localMatchDetail.asianRangqiu = json.optString("asianRangqiu");
            localMatchDetail.asianAway = json.optString("asianAway");
            localMatchDetail.eurWin = json.optString("eurWin");
            localMatchDetail.eurDraw = json.optString("eurDraw");
            localMatchDetail.eurLost = json.optString("eurLost");
            localMatchDetail.scoreHost = json.optString("scoreHost");
            localMatchDetail.awayHost = json.optString("awayHost");
            localMatchDetail.oddsWin = json.optString("spWin");
            localMatchDetail.oddsDraw = json.optString("spEqual");
            localMatchDetail.oddsLose = json.optString("spLose");
            localMatchDetail.isAttention = json.optString("isAttention");
            // homeEvents and awayEvents are assigned only when their arrays are present; otherwise
            // they keep MatchDetail's initial value.
            JsonArray homeList = json.optJsonArray("homeMsgList");
            if (homeList != null) {
                localMatchDetail.homeEvents = new MatchEvent[homeList.length()];
                for (int i = 0; i < localMatchDetail.homeEvents.length; ++i) {
                    JsonObject item = (JsonObject)homeList.get(i);
                    localMatchDetail.homeEvents[i] = MatchEvent.fromJson(item);
                }
            }
            JsonArray awayList = json.optJsonArray("awayMsgList");
            if (awayList != null) {
                localMatchDetail.awayEvents = new MatchEvent[awayList.length()];
                for (int j = 0; j < localMatchDetail.awayEvents.length; ++j) {
                    JsonObject item = (JsonObject)awayList.get(j);
                    localMatchDetail.awayEvents[j] = MatchEvent.fromJson(item);
                }
            }
            // Unlike the fields above, lotteryId and isGoalNotice use getString, so a reply
            // missing either throws JsonException and the whole detail is reported as -1 even
            // though the rest was read.
            localMatchDetail.lotteryId = json.getString("lotteryId");
            localMatchDetail.isGoalNotice = json.getString("isGoalNotice");
            sendEvent(0, this.getType(), -1, localMatchDetail);
        } catch (JsonException e) {
            e.printStackTrace();
            sendEvent(-1, this.getType(), -1, null);
        }
    }
    
    /**
     * Types 321 and 322 merge up to three lists into one ListGroup. oldList entries become bare
     * MatchDetails holding only caiguo, scoreHost, awayHost, status, matchId, start and lotteryId
     * and go to items; newList entries are fully parsed by MatchDetail.fromJson into extras. A
     * list missing from the reply leaves its Vector unassigned.
     */
    private void parseSyncLists(String paramString) {
        try {
            JsonObject json = new JsonObject(paramString);
            ListGroup localListGroup = new ListGroup();
            JsonArray list = json.optJsonArray("oldList");
            MatchDetail[] localObject;
            if (list != null) {
                localObject = new MatchDetail[list.length()];
                localListGroup.items = new Vector();
                for (int i = 0; i < localObject.length; ++i) {
                    JsonObject item = (JsonObject)list.get(i);
                    localObject[i] = new MatchDetail();
                    localObject[i].caiguo = item.optString("caiguo");
                    localObject[i].scoreHost = item.optString("scoreHost");
                    localObject[i].awayHost = item.optString("awayHost");
                    localObject[i].status = item.optString("status");
                    localObject[i].matchId = item.optString("matchId");
                    localObject[i].start = item.optString("start");
                    localObject[i].lotteryId = item.optString("lotteryId");
                    localListGroup.items.add(localObject[i]);
                    // Clearing the slot leaves the Vector as the only holder of each parsed match;
                    // the array just stages one entry at a time.
                    localObject[i] = null;
                }
            }
            list = json.optJsonArray("newList");
            if (list != null) {
                localObject = new MatchDetail[list.length()];
                localListGroup.extras = new Vector();
                for (int j = 0; j < localObject.length; ++j) {
                    JsonObject item = (JsonObject)list.get(j);
                    localObject[j] = MatchDetail.fromJson(item, false);
                    localListGroup.extras.add(localObject[j]);
                    localObject[j] = null;
                }
                localObject = null;
            }
            // only the 322 request carries the list of matches not yet started
            if (getType() == 322) {
                list = json.optJsonArray("noStartList");
                if (list != null) {
                    localObject = new MatchDetail[list.length()];
                    localListGroup.history = new Vector();
                    for (int k = 0; k < localObject.length; ++k) {
                        JsonObject item = (JsonObject)list.get(k);
                        localObject[k] = new MatchDetail();
                        localObject[k].caiguo = item.optString("caiguo");
                        localObject[k].scoreHost = item.optString("scoreHost");
                        localObject[k].awayHost = item.optString("awayHost");
                        localObject[k].status = item.optString("status");
                        localObject[k].matchId = item.optString("matchId");
                        localObject[k].start = item.optString("start");
                        localObject[k].lotteryId = item.optString("lotteryId");
                        localListGroup.history.add(localObject[k]);
                        localObject[k] = null;
                    }
                    localObject = null;
                }
            }
            // Sent even when every list was absent, so the receiver may get a ListGroup with none
            // of its Vectors set here.
            sendEvent(0, this.getType(), -1, localListGroup);
        } catch (JsonException e) {
            e.printStackTrace();
            sendEvent(-1, this.getType(), -1, null);
        }
    }
    
    @Override
    public final void execute() {
        int type = this.getType();
        MobileApi.getInstance();
        // request stays null for unlisted types, and the check after the switch then sends
        // nothing.
        HttpRequest request = null;
        switch (type) {
            default:
                break;

            // 304 and 336 both call getAttentionMatchList, and 310 and 337 both call
            // getMatchListByLotteryType; each pair also shares a parser in onResponse.
            case 304:
                request = MobileApi.getAttentionMatchList(this.gameType, this.content);
                break;
            case 305:
                request = MobileApi.getMatchInfo(this.gameType, this.matchDate, this.content, this.userId);
                break;
            case 306:
                request = MobileApi.attentionMatch(this.gameType, this.matchDate, this.content, this.userId);
                break;
            case 307:
                request = MobileApi.cancelAttentionMatch(this.gameType, this.matchDate, this.content, this.userId);
                break;
            case 308:
                request = MobileApi.getLeagueList();
                break;
            case 309:
                request = MobileApi.getLotteryTypeList();
                break;
            case 310:
                request = MobileApi.getMatchListByLotteryType(this.gameType, this.content, this.userId, this.page, this.pageSize);
                break;
            case 311:
                request = MobileApi.getIssueList(this.content);
                break;
            case 313:
                request = MobileApi.addGoalNotice(this.gameType, this.matchDate, this.content, this.userId);
                break;
            case 320:
                request = MobileApi.cancelGoalNotice(this.gameType, this.matchDate, this.content, this.userId);
                break;
            case 321:
                request = MobileApi.synAttentionMatchList(this.gameType, this.keyword);
                break;
            case 322:
                request = MobileApi.synMatchListByType(this.gameType, this.startDate, this.endDate, this.content, this.userId);
                break;
            case 326:
                request = MobileApi.lanqiuLiveMatchDetail(this.userId, this.scheme);
                break;
            // 324 and 325 make the same paged call; only the task type, and so the event type,
            // differs.
            case 324:
            case 325:
                request = MobileApi.lanqiuLiveMatchList(this.userId, this.page, this.pageSize);
                break;
            case 327:
                request = MobileApi.synLanqiuLiveMatchList(this.userId, this.teamName);
                break;
            case 328:
                request = MobileApi.synLanqiuLiveMatchDetail(this.userId, this.scheme);
                break;
            case 336:
                request = MobileApi.getAttentionMatchList(this.gameType, this.content);
                break;
            case 337:
                request = MobileApi.getMatchListByLotteryType(this.gameType, this.content, this.userId, this.page, this.pageSize);
                break;
        }
        if (request != null) {
            deliver(request);
        }
    }
    
    /**
     * Request-level result codes are forwarded as progress messages tagged with this task's type.
     */
    @Override
    public final void onResult(int paramInt, Object paramObject) {
        sendProgress(paramInt, this.getType(), -1, null);
    }
    
    /**
     * Does nothing; only onResult and onResponse report back.
     */
    @Override
    public final void onError(Exception paramException) {
    }
    
    @Override
    public final void onResponse(String paramString) {
        // Every reply is logged in full before parsing, whatever the type.
        LogUtil.debug("ScoreLiveTask", paramString);
        switch (this.getType()) {
            default:
            	break;

            case 305:
                parseMatchDetail(paramString);
            	break;
            case 308:
                parseTeamItems(paramString);
                break;
            case 309:
                parseTeamEntries(paramString);
                break;
            case 321:
            case 322:
                parseSyncLists(paramString);
                break;
            case 311:
                parseIssueList(paramString);
                break;
            // Action replies come in two shapes: a JSON object whose result field is checked, or
            // the bare text succ. Example: {"result":"succ"} and succ both send a code-0 event
            // with no data; {"result":"fail"}, any other text, or an object without result
            // (getString throws, caught below) send progress -1.
            case 306:
            case 313:
            case 320:
                // The first character picks the shape, so an object reply must start with the
                // brace, with no leading whitespace.
                if (paramString.charAt(0) == '{') {
                    try {
                        JsonObject localObject2 = new JsonObject(paramString);
                        if (((JsonObject)localObject2).getString("result").equals("succ")) {
                            sendEvent(0, this.getType(), -1, null);
                        }
                        else {
                            this.sendProgress(-1, this.getType(), -1, null);
                        }
                    } catch (Exception localException2) {
                        localException2.printStackTrace();
                        // Failures here go out as progress messages, not events, on the same
                        // channel onResult uses for request-level codes.
                        this.sendProgress(-1, this.getType(), -1, null);
                    }
                }
                else if (paramString.equals("succ")) {
                    sendEvent(0, this.getType(), -1, null);
                }
                else {
                    this.sendProgress(-1, this.getType(), -1, null);
                }
                break;
            // Type 307 is handled exactly as 306, 313 and 320 above, in its own branch.
            case 307:
                if (paramString.charAt(0) == '{') {
                    try {
                        JsonObject localObject2 = new JsonObject(paramString);
                        if (((JsonObject)localObject2).getString("result").equals("succ")) {
                            sendEvent(0, this.getType(), -1, null);
                        }
                        else {
                            this.sendProgress(-1, this.getType(), -1, null);
                        }
                    } catch (Exception localException) {
                        localException.printStackTrace();
                        this.sendProgress(-1, this.getType(), -1, null);
                    }
                }
                else if (paramString.equals("succ")) {
                    sendEvent(0, this.getType(), -1, null);
                }
                else {
                    this.sendProgress(-1, this.getType(), -1, null);
                }
                break;
            // 304 and 336 reply with a bare array; unlike parseMatchList, the Vector itself is
            // sent, with no title.
            case 304:
            case 336:
                try {
                    JsonArray list = new JsonArray(paramString);
                    MatchDetail[] arrayOfMatchDetail = new MatchDetail[list.length()];
                    Vector localVector1 = new Vector();
                    for (int i = 0; i < arrayOfMatchDetail.length; ++i) {
                        JsonObject item = (JsonObject)list.get(i);
                        arrayOfMatchDetail[i] = MatchDetail.fromJson(item, false);
                        localVector1.add(arrayOfMatchDetail[i]);
                    }
                    // An empty array sends an empty Vector with code 0.
                    sendEvent(0, this.getType(), -1, localVector1);
                } catch (JsonException e) {
                    e.printStackTrace();
                    sendEvent(-1, this.getType(), -1, null);
                }
                break;
            case 310:
            case 337:
                // false is passed as the report flag to MatchDetail.fromJson; 324 and 325 below
                // pass true.
                parseMatchList(paramString, false);
                break;
            case 324:
            case 325:
                parseMatchList(paramString, true);
                break;
            // The last three types use parsers from the response package and send whatever they
            // return, with no status check here.
            case 326:
            {
                com.sylevo.response.MatchDetail match = com.sylevo.response.MatchDetail.parseMatchDetail(paramString);
                sendEvent(0, getType(), -1, match);
            }
            break;
            case 327:
            {
                MatchListResponse tempResponse = MatchListResponse.parseMatchList(paramString);
                sendEvent(0, getType(), -1, tempResponse);
            }
            break;
            case 328:
            {
                MatchSummary summary = MatchSummary.parseMatchSummary(paramString);
                sendEvent(0, getType(), -1, summary);
            }
            break;
        }
    }
}
