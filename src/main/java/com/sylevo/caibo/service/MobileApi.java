/*
 * Turns each API call into an HttpRequest, sending nothing. Each method names a server action and
 * hands post its form fields, either as explicit name and value pairs or as what a request bean
 * returns from getFields, and post encodes them into the body. The tasks send the request and
 * parse the reply. The single instance holds no state, and the static methods need no instance at
 * all.
 */
package com.sylevo.caibo.service;

import com.sylevo.message.type.AlertRequest;
import com.sylevo.message.type.ArticleRequest;
import com.sylevo.message.type.BodyRequest;
import com.sylevo.message.type.CodeRequest;
import com.sylevo.message.type.ContentRequest;
import com.sylevo.message.type.LinkRequest;
import com.sylevo.message.type.MediaRequest;
import com.sylevo.message.type.NameRequest;
import com.sylevo.message.type.ProfileRequest;
import com.sylevo.message.type.ResultRequest;
import com.sylevo.message.type.SourceRequest;
import com.sylevo.message.type.SwapRequest;
import com.sylevo.message.type.TextRequest;
import com.sylevo.message.type.TitleRequest;
import com.sylevo.message.type.TokenRequest;
import com.sylevo.message.type.ValueRequest;
import com.zentarex.common.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the HTTP request of each JSON/text API call: POST BASE_URL + method name + ".action",
 * with the parameters as a UTF-8 form body. The tasks send the request and parse the reply.
 */
public final class MobileApi {

    static final String BASE_URL = "http://api.lottery.example/api/mobile/";

    /**
     * The instance is created eagerly when the class loads, and the private constructor leaves it
     * the only one.
     */
    private static final MobileApi instance = new MobileApi();

    private MobileApi() {
    }

    public static MobileApi getInstance() {
        return instance;
    }

    /** The request for one call; pairs are alternating names and values (null values are sent empty). */
    private static HttpRequest post(String method, Object... pairs) {
        StringBuilder body = new StringBuilder();
        try {
            // pairs is read two at a time, name then value. An odd count makes pairs[i + 1] run
            // past the end and throw, and no pairs at all gives an empty body.
            for (int i = 0; i < pairs.length; i += 2) {
                Object value = pairs[i + 1];
                // Names go in as written and only values are URL-encoded; non-string values pass
                // through String.valueOf. For example, getIssueList with lotteryType "a b" gives
                // the body lotteryType=a+b, and a null value gives lotteryType= with nothing after
                // it.
                body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                        .append(value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to happen. It is
            // rethrown unchecked so that callers need no try block.
            throw new IllegalStateException(e);
        }
        // The body bytes are UTF-8 too, matching the encoding of the escaped values. The URL is
        // the base plus the action name and .action, for example getIssueList.action.
        HttpRequest request = new HttpRequest(BASE_URL + method + ".action", body.toString().getBytes(StandardCharsets.UTF_8));
        // This header declares the body as an HTML form, which is the name=value&name=value layout
        // post builds.
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        return request;
    }

    // ---- account (ServiceTask, InfoTask) ----

    public HttpRequest loginSave(ProfileRequest request) {
        // In the account calls that take a bean, the field names and values come from the bean's
        // getFields, not from this class.
        return post("loginSave", request.getFields());
    }

    public HttpRequest newregister(TokenRequest request) {
        return post("newregister", request.getFields());
    }

    public HttpRequest newLoginest(CodeRequest request) {
        return post("newLoginest", request.getFields());
    }

    public HttpRequest initMacCode(ArticleRequest request) {
        return post("initMacCode", request.getFields());
    }

    public HttpRequest getbackPassFindUser(TitleRequest request) {
        return post("getbackPassFindUser", request.getFields());
    }

    public HttpRequest getbackPassGetValidate(AlertRequest request) {
        return post("getbackPassGetValidate", request.getFields());
    }

    public HttpRequest getbackPassSetValidate(SourceRequest request) {
        return post("getbackPassSetValidate", request.getFields());
    }

    public HttpRequest getbackPassSetPwd(ContentRequest request) {
        return post("getbackPassSetPwd", request.getFields());
    }

    public HttpRequest keepMobileUser(BodyRequest request) {
        return post("keepMobileUser", request.getFields());
    }

    public HttpRequest keepMobileUser2(LinkRequest request) {
        return post("keepMobileUser2", request.getFields());
    }

    /**
     * Logout sends only the device id; a null id goes out as an empty deviceId field.
     */
    public HttpRequest unLogin(String deviceId) {
        return post("unLogin", "deviceId", deviceId);
    }

    public HttpRequest authentication(String idCard, String userId, String trueName, String mobile) {
        // The parameters go in the order given. The four identity fields travel URL-encoded in the
        // form body, not in the URL.
        return post("authentication", "idCard", idCard, "userId", userId, "trueName", trueName, "mobile", mobile);
    }

    public HttpRequest sendJuFentoAddUserInfo(String userId, String sid, String version, String source, String deviceId) {
        return post("sendJuFentoAddUserInfo", "userId", userId, "sid", sid, "version", version, "source", source,
                "deviceId", deviceId);
    }

    /**
     * This method is static like the news and score calls, so it needs no getInstance. Its fields
     * come from getFields, as with the other bean calls.
     */
    public static HttpRequest getAuthentication(ValueRequest request) {
        return post("getAuthentication", request.getFields());
    }

    // ---- app, messages, posts (CaiboTask) ----

    public HttpRequest checkNewMsg(TextRequest request) {
        return post("checkNewMsg", request.getFields());
    }

    public HttpRequest setNickNameForUnionUser(MediaRequest request) {
        return post("setNickNameForUnionUser", request.getFields());
    }

    public HttpRequest checkUpdate(NameRequest request) {
        return post("checkUpdate", request.getFields());
    }

    public HttpRequest worldCupPlayStatu() {
        // This call has no parameters, so post gets no pairs and the body is empty. The request is
        // still built with the form header.
        return post("worldCupPlayStatu");
    }

    public HttpRequest getTopicListById(String topicId) {
        return post("getTopicListById", "topicId", topicId);
    }

    public HttpRequest saveYtComment(String userId, String topicId, String content, int flag) {
        // flag is an int and is sent as its decimal text, so flag 1 becomes flag=1.
        return post("saveYtComment", "userId", userId, "topicId", topicId, "content", content, "flag", flag);
    }

    public HttpRequest sendComment(String userId, String commentId, String content, int flag) {
        return post("sendComment", "userId", userId, "commentId", commentId, "content", content, "flag", flag);
    }

    public HttpRequest uploadGroupPic(String pic) {
        // The picture travels as one encoded form value, so characters in it such as + or / are
        // percent-escaped.
        return post("uploadGroupPic", "pic", pic);
    }

    public HttpRequest saveYtTopic(ResultRequest request) {
        // Unlike the other bean calls, this one builds its pairs here, reading mobile and type
        // from the bean's result object.
        return post("saveYtTopic", "pic", request.getResult().mobile, "type", request.getResult().type);
    }

    public HttpRequest sendTopicMessageToMq(String userName, String topicId, String content, String shareType, String orderId) {
        return post("sendTopicMessageToMq", "userName", userName, "topicId", topicId, "content", content,
                "shareType", shareType, "orderId", orderId);
    }

    public HttpRequest queryUnionshareBlogStatus(String shareType, String userId) {
        return post("queryUnionshareBlogStatus", "shareType", shareType, "userId", userId);
    }

    public HttpRequest getPushStatus(String userName) {
        return post("getPushStatus", "userName", userName);
    }

    public HttpRequest setPushStatus(Map<?, ?> params) {
        // The map is flattened into name, value, name, value in the map's own iteration order, so
        // the field order follows the map type. An empty map gives an empty body, and keys go
        // through String.valueOf without encoding.
        List<Object> pairs = new ArrayList<Object>();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            pairs.add(entry.getKey());
            pairs.add(entry.getValue());
        }
        // toArray returns an Object[], which the varargs post takes as the pairs themselves.
        return post("setPushStatus", pairs.toArray());
    }

    public HttpRequest sendMail(String userId, String message, String password, String title) {
        return post("sendMail", "userId", userId, "message", message, "password", password, "title", title);
    }

    // ---- news and topics (NewsTask) ----

    public static HttpRequest queryTopPicBytype(SwapRequest request) {
        return post("queryTopPicBytype", request.getFields());
    }

    public static HttpRequest usersMailListAddPic(String query, String title, int pageIndex, int pageSize, int sortType,
            int priority) {
        // pageIndex and the other int parameters go out as decimal text, for example
        // pageIndex=1&pageSize=20.
        return post("usersMailListAddPic", "query", query, "title", title, "pageIndex", pageIndex, "pageSize", pageSize,
                "sortType", sortType, "priority", priority);
    }

    public static HttpRequest getWorldCpuNewList(int pageIndex, int pageSize) {
        return post("getWorldCpuNewList", "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static HttpRequest getYtTopicCommentList(String userId, String topicId, int pageIndex, int pageSize) {
        return post("getYtTopicCommentList", "userId", userId, "topicId", topicId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    public static HttpRequest checkKfsxNew(String userId) {
        return post("checkKfsxNew", "userId", userId);
    }

    public static HttpRequest buildYtTopicAcList(int pageIndex, int pageSize) {
        return post("buildYtTopicAcList", "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static HttpRequest buildYtTopicList(int pageIndex, int pageSize) {
        return post("buildYtTopicList", "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static HttpRequest buildYtTopicNewWithMode(int pageIndex, int pageSize, String mode) {
        return post("buildYtTopicNewWithMode", "pageIndex", pageIndex, "pageSize", pageSize, "mode", mode);
    }

    public static HttpRequest buildYtTopicNewList(int pageIndex, int pageSize, String mode) {
        return post("buildYtTopicNewList", "pageIndex", pageIndex, "pageSize", pageSize, "mode", mode);
    }

    // ---- score live (ScoreLiveTask) ----

    public static HttpRequest getAttentionMatchList(String userId, String lotteryType) {
        // The score-live calls pass the user, match, lottery and issue ids as plain strings, and
        // null ones are sent as empty fields.
        return post("getAttentionMatchList", "userId", userId, "lotteryType", lotteryType);
    }

    public static HttpRequest getMatchInfo(String userId, String matchId, String lotteryId, String issue) {
        return post("getMatchInfo", "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public static HttpRequest attentionMatch(String userId, String matchId, String lotteryId, String issue) {
        return post("attentionMatch", "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public static HttpRequest cancelAttentionMatch(String userId, String matchId, String lotteryId, String issue) {
        return post("cancelAttentionMatch", "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public static HttpRequest getLeagueList() {
        return post("getLeagueList");
    }

    public static HttpRequest getLotteryTypeList() {
        return post("getLotteryTypeList");
    }

    public static HttpRequest getMatchListByLotteryType(String userId, String lotteryType, String issue, int pageIndex,
            int pageSize) {
        return post("getMatchListByLotteryType", "userId", userId, "lotteryType", lotteryType, "issue", issue,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static HttpRequest getIssueList(String lotteryType) {
        return post("getIssueList", "lotteryType", lotteryType);
    }

    public static HttpRequest addGoalNotice(String userId, String matchId, String lotteryId, String issue) {
        return post("addGoalNotice", "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public static HttpRequest cancelGoalNotice(String userId, String matchId, String lotteryId, String issue) {
        return post("cancelGoalNotice", "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public static HttpRequest synAttentionMatchList(String userId, String matches) {
        // matches is a single value encoded whole, so any separators inside it are escaped too; a
        // comma becomes %2C.
        return post("synAttentionMatchList", "userId", userId, "matches", matches);
    }

    public static HttpRequest synMatchListByType(String userId, String startedIds, String notStartedIds,
            String lotteryType, String issue) {
        // The started and not-started id lists are likewise single values, each encoded whole.
        return post("synMatchListByType", "userId", userId, "startedIds", startedIds, "notStartedIds", notStartedIds,
                "lotteryType", lotteryType, "issue", issue);
    }

    public static HttpRequest lanqiuLiveMatchList(String issue, int pageIndex, int pageSize) {
        return post("lanqiuLiveMatchList", "issue", issue, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static HttpRequest lanqiuLiveMatchDetail(String issue, String playId) {
        return post("lanqiuLiveMatchDetail", "issue", issue, "playId", playId);
    }

    public static HttpRequest synLanqiuLiveMatchList(String issue, String playIds) {
        // playIds is one encoded value, like matches above.
        return post("synLanqiuLiveMatchList", "issue", issue, "playIds", playIds);
    }

    public static HttpRequest synLanqiuLiveMatchDetail(String issue, String playId) {
        return post("synLanqiuLiveMatchDetail", "issue", issue, "playId", playId);
    }
}
