package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's servers (tests and the start run): the JSON/text API that MobileApi
 * builds. Each call is POST /api/mobile/&lt;method&gt;.action with a UTF-8 form body named as the
 * request bean's fields; the reply is the text the task's parser reads. One method per API call;
 * an unknown call gets 404. The JSON, form and paging helpers here serve all the stand-in's parts.
 */
final class MobileApiHandler implements HttpHandler {

    /** The salt CaiboActivity appends before taking the device registration sign. */
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    /** Head picture sent for every user. */
    static final String HEAD_URL = "http://pic.example/head/default.png";
    /** The reply of a call that names an unknown user. */
    private static final String NO_USER = json(obj("security_code", "0"));
    /** The reply of the live-score and post calls that cannot be done. */
    static final String FAIL = json(obj("result", "fail"));

    private final ServerState state;
    /** Live scores and match details (issues 8 and 9). */
    private final LiveScores live;
    /** Home, app update, system messages (issues 3 and 7). */
    private final AppStatus app;
    /** News, posts, comments and shares (issues 12 and 13); also serves the news pages. */
    final Social social;

    MobileApiHandler(ServerState state) {
        this.state = state;
        this.live = new LiveScores(state);
        this.app = new AppStatus(state);
        this.social = new Social(state);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.action$", "");
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply = answer(method, form);
        if (reply == null) {
            StandInServer.sendText(exchange, 404, "text/plain", "unknown method " + method);
        } else {
            StandInServer.sendText(exchange, 200, "application/json", reply);
        }
    }

    /** The reply text of one call, or null when the method is unknown. */
    private String answer(String method, Map<String, String> form) {
        switch (method) {
            case "initMacCode":
                return initMacCode(form);
            case "newLoginest":
                return newLoginest(form);
            case "newregister":
                return newregister(form);
            case "loginSave":
                return loginSave(form);
            case "getPushStatus":
                return getPushStatus(form);
            case "setNickNameForUnionUser":
                return setNickNameForUnionUser(form);
            case "getbackPassFindUser":
                return getbackPassFindUser(form);
            case "getbackPassGetValidate":
                return getbackPassGetValidate(form);
            case "getbackPassSetValidate":
                return getbackPassSetValidate(form);
            case "getbackPassSetPwd":
                return getbackPassSetPwd(form);
            case "getAuthentication":
                return getAuthentication(form);
            case "keepMobileUser":
                return keepMobileUser(form);
            case "keepMobileUser2":
                return keepMobileUser2(form);
            case "authentication":
                return authentication(form);
            case "sendJuFentoAddUserInfo":
                return sendJuFentoAddUserInfo(form);
            case "getAttentionMatchList":
                return live.getAttentionMatchList(form);
            case "getMatchInfo":
                return live.getMatchInfo(form);
            case "attentionMatch":
                return live.attentionMatch(form);
            case "cancelAttentionMatch":
                return live.cancelAttentionMatch(form);
            case "getMatchListByLotteryType":
                return live.getMatchListByLotteryType(form);
            case "getIssueList":
                return live.getIssueList(form);
            case "addGoalNotice":
                return live.addGoalNotice(form);
            case "cancelGoalNotice":
                return live.cancelGoalNotice(form);
            case "synAttentionMatchList":
                return live.synAttentionMatchList(form);
            case "synMatchListByType":
                return live.synMatchListByType(form);
            case "lanqiuLiveMatchList":
                return live.lanqiuLiveMatchList(form);
            case "lanqiuLiveMatchDetail":
                return live.lanqiuLiveMatchDetail(form);
            case "synLanqiuLiveMatchList":
                return live.synLanqiuLiveMatchList(form);
            case "synLanqiuLiveMatchDetail":
                return live.synLanqiuLiveMatchDetail(form);
            case "getWorldCpuNewList":
                return social.getWorldCpuNewList(form);
            case "getTopicListById":
                return social.getTopicListById(form);
            case "getYtTopicCommentList":
                return social.getYtTopicCommentList(form);
            case "saveYtComment":
                return social.saveYtComment(form);
            case "sendComment":
                return social.sendComment(form);
            case "queryUnionshareBlogStatus":
                return social.queryUnionshareBlogStatus(form);
            case "sendTopicMessageToMq":
                return social.sendTopicMessageToMq(form);
            case "worldCupPlayStatu":
                return app.worldCupPlayStatu(form);
            case "queryTopPicBytype":
                return app.queryTopPicBytype(form);
            case "unLogin":
                return app.unLogin(form);
            case "checkUpdate":
                return app.checkUpdate(form);
            case "checkNewMsg":
                return app.checkNewMsg(form);
            default:
                return null;
        }
    }

    /**
     * Device registration (ServiceTask 294): with a good sign the device is remembered and the
     * reply {"result":"0"} becomes the String "0"; a bad sign gets "fail".
     */
    String initMacCode(Map<String, String> form) {
        String imsi = form.get("imsi");
        String sign = md5(imsi + form.get("sid") + form.get("time") + form.get("channel") + SIGN_SALT);
        if (imsi == null || !sign.equals(form.get("sign"))) {
            return "fail";
        }
        state.deviceIds.computeIfAbsent(imsi, id -> state.nextId());
        return json(obj("result", "0"));
    }

    // ---- account: log in, register, union nickname, passwords, identity ----

    /**
     * Login (ServiceTask 1): "fail" without a name, {"code":"1"} for an unknown name or a wrong
     * password, else the user; the first login of a day earns 50 points and says so in jifenmsg.
     */
    String newLoginest(Map<String, String> form) {
        String name = form.get("loginName");
        if (name == null || name.isEmpty()) {
            return "fail";
        }
        ServerState.User user = state.users.get(name);
        if (user == null || !user.password.equals(form.get("password"))) {
            return json(obj("code", "1"));
        }
        return json(obj("code", "0", "jifenmsg", dailyPoints(user), "accesstoken", token(), "userInfo", obj(
                "user_name", user.userName, "userId", user.userId, "mid_image", HEAD_URL,
                "nick_name", user.nickName, "usertype", 0, "sex", 2, "authentication", user.verified ? 0 : 1,
                "isbindmobile", user.mobile.isEmpty() ? 0 : 1, "newTopic", "0", "vip", "0", "isAtt", "0",
                "true_name", user.trueName, "id_number", user.idCard,
                "unionStatus", user.unionKey == null ? "0" : "1", "mobile", user.mobile)));
    }

    /** Register (ServiceTask 2): result 3 for a taken name (app code 515), 4 without name or password, else 0. */
    String newregister(Map<String, String> form) {
        String name = form.get("username");
        String password = form.get("password");
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            return json(obj("result", 4));
        }
        ServerState.User user;
        synchronized (state) {
            if (state.findUser(name) != null) {
                return json(obj("result", 3));
            }
            user = state.addUser(name, password);
        }
        user.points = 100;
        return json(obj("result", 0, "id", user.userId, "nickname", user.nickName, "username", user.userName,
                "jifenmsg", "注册成功，获赠100积分", "accesstoken", token()));
    }

    /** Auth status (ServiceTask 406, after registering and on Home): the user's flags and daily points. */
    String loginSave(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("userName"));
        if (user == null) {
            return NO_USER;
        }
        return json(obj("authentication", user.verified ? "0" : "1", "isbindmobile", user.mobile.isEmpty() ? "0" : "1",
                "mid_image", HEAD_URL, "untion_status", user.unionKey == null ? "0" : "1",
                "register_source", form.getOrDefault("sid", ""), "accesstoken", token(), "user_status", "0",
                "jifenmsg", dailyPoints(user)));
    }

    /**
     * The daily login points: the first login or auth status (Home of a user still logged in) of
     * a day earns 50 points; the message saying so, or "" when today's points were given already.
     */
    private static String dailyPoints(ServerState.User user) {
        String today = ServerState.format("yyyy-MM-dd", ServerState.now());
        if (today.equals(user.lastDailyLogin)) {
            return "";
        }
        user.lastDailyLogin = today;
        user.points += 50;
        return "今日首次登录获得50积分，您现在共有" + user.points + "积分";
    }

    /** Push flags of a user (CaiboTask 364); userName is the user id. */
    String getPushStatus(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("userName"));
        if (user == null) {
            return NO_USER;
        }
        return json(obj("zj", user.push.get("zj"), "ssqkj", user.push.get("ssqkj"), "sdkj", user.push.get("sdkj"),
                "dltkj", user.push.get("dltkj")));
    }

    /**
     * Nickname of a new third-party user (CaiboTask 365): creates the user; code 1 with msg when
     * the nickname is taken, 3 when the union id is unknown.
     */
    String setNickNameForUnionUser(Map<String, String> form) {
        String unionId = form.get("unionId");
        String key = unionId == null ? null : state.pendingUnion.get(unionId);
        if (key == null) {
            return json(obj("code", "3", "msg", "授权已过期，请重新登录"));
        }
        String nickname = form.get("nickname");
        ServerState.User user;
        synchronized (state) {
            if (nickname == null || nickname.isEmpty() || state.findUser(nickname) != null) {
                return json(obj("code", "1", "msg", "该昵称已被使用，请换一个"));
            }
            user = state.addUser("union" + key.replace(':', '_'), "");
        }
        user.nickName = nickname;
        user.unionKey = key;
        state.pendingUnion.remove(unionId);
        return json(obj("code", "0", "accesstoken", token(), "userId", user.userId, "mid_image", HEAD_URL,
                "nick_name", nickname, "usertype", 0, "sex", 2, "vip", "0", "authentication", 1, "isbindmobile", 0,
                "session_id", state.openSession(user.userName), "user_name", user.userName, "isAtt", "0"));
    }

    /** Lost password, step 1 (768): the bound phone of a user name or phone; code 0 when unknown. */
    String getbackPassFindUser(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("username"));
        if (user == null || user.unionKey != null) {
            return json(obj("code", "0", "mobile", "", "msg", "用户不存在"));
        }
        return json(obj("code", "1", "mobile", user.mobile));
    }

    /** Lost password, step 2 (769): sends an SMS code to the bound phone, at most 5 an hour. */
    String getbackPassGetValidate(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("username"));
        if (user == null || user.mobile.isEmpty() || !user.mobile.equals(form.get("mobile"))) {
            return json(obj("code", "0", "msg", "手机号码与账户不符"));
        }
        long hour = System.currentTimeMillis() / 3600000L;
        if (user.resetHour != hour) {
            user.resetHour = hour;
            user.resetCodes = 0;
        }
        if (user.resetCodes >= 5) {
            return json(obj("code", "0", "msg", "您1小时内已经尝试5次，请稍后再试"));
        }
        user.resetCodes++;
        state.sendSms(user.mobile);
        return json(obj("code", "1", "id", state.nextId()));
    }

    /** Lost password, step 3 (770): a good SMS code gets the uuid that allows the new password. */
    String getbackPassSetValidate(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("username"));
        String sent = user == null ? null : state.smsCodes.get(user.mobile);
        if (sent == null || !sent.equals(form.get("code"))) {
            return json(obj("code", "0", "msg", "验证码错误，请重新输入"));
        }
        state.smsCodes.remove(user.mobile);
        user.resetUuid = UUID.randomUUID().toString();
        return json(obj("code", "1", "uuid", user.resetUuid));
    }

    /** Lost password, step 4 (771): sets the new password when the uuid matches. */
    String getbackPassSetPwd(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("username"));
        String password = form.get("newPassword");
        if (user == null || user.resetUuid == null || !user.resetUuid.equals(form.get("uuid"))
                || password == null || password.isEmpty()) {
            return json(obj("code", "0", "msg", "修改失败"));
        }
        user.password = password;
        user.resetUuid = null;
        return json(obj("code", "1"));
    }

    /** Identity data (InfoTask 118): code 1 for a wrong password (loginFormat "0" checks it). */
    String getAuthentication(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("userName"));
        if (user == null) {
            return NO_USER;
        }
        if ("0".equals(form.get("loginFormat")) && !user.password.equals(form.get("loginValue"))) {
            return json(obj("code", "1", "true_name", "", "user_id_card", "", "mobile", "", "nick_name", ""));
        }
        return json(obj("code", "0", "true_name", user.trueName, "user_id_card", user.idCard, "mobile", user.mobile,
                "nick_name", user.nickName));
    }

    /** Phone binding, step 1 (ServiceTask 7): an SMS code to a phone no other user has bound. */
    String keepMobileUser(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("userName"));
        if (user == null) {
            return NO_USER;
        }
        String mobile = form.get("mobile");
        for (ServerState.User u : state.users.values()) {
            if (u != user && u.mobile.equals(mobile)) {
                return json(obj("result", 1, "msg", "该手机号码已被其他账户绑定"));
            }
        }
        user.pendingMobile = mobile;
        state.sendSms(mobile);
        return json(obj("result", 0));
    }

    /** Phone binding, step 2 (ServiceTask 3): the right code binds the phone. */
    String keepMobileUser2(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("userName"));
        if (user == null) {
            return NO_USER;
        }
        String sent = user.pendingMobile == null ? null : state.smsCodes.get(user.pendingMobile);
        if (sent == null || !sent.equals(form.get("code"))) {
            return json(obj("result", 1, "msg", "验证码错误，请重新输入"));
        }
        state.smsCodes.remove(user.pendingMobile);
        user.mobile = user.pendingMobile;
        user.pendingMobile = null;
        return json(obj("result", 0));
    }

    /** All award data (ServiceTask 805): real name and ID card; code 0 = saved, the phone follows. */
    String authentication(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("userId"));
        if (user == null) {
            return NO_USER;
        }
        String idCard = form.getOrDefault("idCard", "");
        if (state.idCardTaken(idCard, user)) {
            return json(obj("code", "1", "msg", "该身份证号已被其他账户使用"));
        }
        user.trueName = form.getOrDefault("trueName", "");
        user.idCard = idCard;
        user.verified = true;
        return json(obj("code", "0", "msg", "身份信息已保存，请验证手机号码"));
    }

    /** Points for complete identity data (ServiceTask 806): 300 points once, for a verified user. */
    String sendJuFentoAddUserInfo(Map<String, String> form) {
        ServerState.User user = state.findUser(form.get("userId"));
        if (user == null) {
            return NO_USER;
        }
        if (!user.verified) {
            return json(obj("code", "0", "msg", "身份信息尚未完善"));
        }
        if (!user.identityBonus) {
            user.identityBonus = true;
            user.points += 300;
            return json(obj("code", "1", "msg", "恭喜您获得300积分，现在共有" + user.points + "积分"));
        }
        return json(obj("code", "1", "msg", "您现在共有" + user.points + "积分"));
    }

    /** A fresh access token. */
    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A JSON object's members from alternating names and values, in that order (see {@link #json}). */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** JSON text: maps as objects, collections as arrays, numbers and booleans bare, null as "", else a string. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':')
                        .append(json(e.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return '"' + (value == null ? "" : value.toString().replace("\\", "\\\\").replace("\"", "\\\"")) + '"';
    }

    /** The items of page pageIndex (from 1) of pageSize (20 when not given). */
    static <T> List<T> page(List<T> items, Map<String, String> form) {
        int size = Integer.parseInt(form.getOrDefault("pageSize", "20"));
        int from = Math.min(items.size(), (Integer.parseInt(form.getOrDefault("pageIndex", "1")) - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** Decodes an application/x-www-form-urlencoded body. */
    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
