package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's servers (tests and the start run): the pages of the third-party sign-in
 * that BindSinaActivity shows in its WebView, and the SMS inbox of the stand-in phone network.
 * <ul>
 * <li>/api/unionLogin/postLogin.action?loginSource=&amp;sid=[&amp;type=1&amp;userId=]: the sign-in
 * form of the partner (weibo, Alipay ...);</li>
 * <li>/api/unionLogin/authorize.action (the form's target): redirects to the callback address
 * with the union user, as the partner's OAuth step would;</li>
 * <li>/api/unionLogin/callback.action: the page at the callback address;</li>
 * <li>/standin/sms?to=PHONE: the last code "sent" to the phone (404 when none).</li>
 * </ul>
 */
final class AccountPages implements HttpHandler {

    /** R.string.callback_address of the app. */
    private static final String CALLBACK = "http://api.lottery.example/api/unionLogin/callback.action";

    private final ServerState state;

    AccountPages(ServerState state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> q = MobileApiHandler.parseForm(query == null ? "" : query);
        if (path.endsWith("/postLogin.action")) {
            StandInServer.sendText(exchange, 200, "text/html", signInPage(q));
        } else if (path.endsWith("/authorize.action")) {
            exchange.getResponseHeaders().set("Location", CALLBACK + "?" + authorize(q));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else if (path.endsWith("/callback.action")) {
            StandInServer.sendText(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"></head><body>授权完成</body></html>");
        } else if (path.equals("/standin/sms") && state.smsCodes.containsKey(q.getOrDefault("to", ""))) {
            StandInServer.sendText(exchange, 200, "text/plain", state.smsCodes.get(q.get("to")));
        } else {
            StandInServer.sendText(exchange, 404, "text/plain", "not found");
        }
    }

    /** The partner's sign-in form; it keeps the login source and the sharing fields. */
    private static String signInPage(Map<String, String> q) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>授权登录</title></head><body>"
                + "<form action=\"authorize.action\" method=\"get\">");
        for (String name : new String[] {"loginSource", "type", "userId"}) {
            page.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                    .append(q.getOrDefault(name, "")).append("\">");
        }
        return page.append("账号 <input name=\"account\"> 密码 <input type=\"password\" name=\"password\">"
                + "<input type=\"submit\" value=\"授权并登录\"></form></body></html>").toString();
    }

    /**
     * The callback query for a signed-in partner account: sharing (type=1) binds it to userId
     * (code 0, 3 unknown user, 4 bound to another user); a known account logs in (type 0); a new
     * one must choose a nickname first (type 1, answered by setNickNameForUnionUser); no account
     * is a refused sign-in (type 2, error 21330).
     */
    private String authorize(Map<String, String> q) {
        String account = q.getOrDefault("account", "");
        if (account.isEmpty()) {
            return "type=2&error_code=21330&msg=" + enc("用户取消了授权");
        }
        String key = q.getOrDefault("loginSource", "1") + ":" + account;
        ServerState.User owner = null;
        for (ServerState.User u : state.users.values()) {
            if (key.equals(u.unionKey)) {
                owner = u;
            }
        }
        if ("1".equals(q.get("type"))) {
            ServerState.User target = state.findUser(q.get("userId"));
            int code = target == null ? 3 : owner != null && owner != target ? 4 : 0;
            if (code == 0) {
                target.unionKey = key;
            }
            return "code=" + code;
        }
        if (owner == null) {
            String unionId = state.nextId();
            state.pendingUnion.put(unionId, key);
            return "type=1&code=0&unionId=" + unionId + "&wb_name=" + enc(account) + "&partnerid=" + enc(account)
                    + "&untion_status=0&isbindmobile=0";
        }
        String ran = UUID.randomUUID().toString().substring(0, 8);
        return "type=0&code=0&digest=" + MobileApiHandler.md5(owner.userId + ran) + "&ran=" + ran
                + "&unionId=" + owner.userId + "&userId=" + owner.userId + "&mid_image=" + enc(MobileApiHandler.HEAD_URL)
                + "&nick_name=" + enc(owner.nickName) + "&wb_name=" + enc(account) + "&partnerid=" + enc(account)
                + "&untion_status=1&user_name=" + enc(owner.userName) + "&isbindmobile=" + (owner.mobile.isEmpty() ? 0 : 1)
                + "&accesstoken=" + MobileApiHandler.token();
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
