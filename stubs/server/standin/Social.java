package standin;

import static standin.MobileApiHandler.FAIL;
import static standin.MobileApiHandler.HEAD_URL;
import static standin.MobileApiHandler.json;
import static standin.MobileApiHandler.obj;
import static standin.MobileApiHandler.page;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers (tests and the start run): the news list, posts, comments and
 * shares of MobileApi (NewsTask 152/153/53, CaiboTask 103/50/104/1795/403) and the news pages that
 * the list's URLs point to. News, posts and comments come from data/social; new comments and
 * replies are kept in ServerState.
 */
final class Social {

    private static final String NEWS_URL = "http://m.lottery.example/news/";

    private final ServerState state;
    /** news.txt rows: TYPE|NEWID|TOPICID|PUBDATE|TITLE|IMAGE_B|INTRO. */
    private final List<String[]> news = ServerState.rows("social/news.txt");
    /** posts.txt rows by topic id: topicid|userid|nick_name|vip|timeformate|source|attach|attach_small|orignal_id|content. */
    private final Map<String, String[]> posts = new LinkedHashMap<>();
    /** comments.txt rows, oldest first: topicid|ycid|nick_name|date_created|replyid|content. */
    private final List<String[]> dataComments = ServerState.rows("social/comments.txt");

    Social(ServerState state) {
        this.state = state;
        for (String[] post : ServerState.rows("social/posts.txt")) {
            posts.put(post[0], post);
        }
    }

    /** News list page (152/153): a JSON array of the items of page pageIndex (from 1). */
    String getWorldCpuNewList(Map<String, String> form) {
        List<Object> items = new ArrayList<>();
        for (String[] n : page(news, form)) {
            items.add(obj("TYPE", n[0], "NEWID", n[1], "TOPICID", n[2], "PUBDATE", n[3], "CREATE_DATE", n[3],
                    "TITLE", n[4], "IMAGE_B", n[5], "INTRO", n[6], "URL", NEWS_URL + n[1] + ".html"));
        }
        return json(items);
    }

    /**
     * A post (103): an array with the post and its first 20 comments in commonList; for an unknown
     * id the post has status "1" (does not exist).
     */
    String getTopicListById(Map<String, String> form) {
        String id = form.getOrDefault("topicId", "");
        String[] p = posts.get(id);
        if (p == null) {
            return json(List.of(obj("topicid", id, "status", "1", "count_zf", 0, "count_pl", 0, "count_sc", 0)));
        }
        Map<String, Object> post = obj("topicid", p[0], "userid", p[1], "nick_name", p[2], "vip", p[3],
                "timeformate", p[4], "source", p[5], "attach", p[6], "attach_small", p[7], "orignal_id", p[8],
                "content", p[9], "mid_image", HEAD_URL, "status", "0", "count_zf", forwards(p[0]),
                "count_pl", comments(p[0]).size(), "count_sc", 0);
        String[] o = posts.get(p[8]);
        if (o != null) {
            post.putAll(obj("oriDelFlag", "0", "topicid_ref", o[0], "userid_ref", o[1], "nick_name_ref", o[2],
                    "source_ref", o[5], "attach_ref", o[6], "attach_small_ref", o[7], "content_ref", o[9],
                    "mid_image_ref", HEAD_URL, "count_zf_ref", forwards(o[0]),
                    "count_pl_ref", comments(o[0]).size(), "count_sc_ref", 0));
        }
        post.put("commonList", commentList(Map.of("topicId", id)));
        return json(List.of(post));
    }

    /** Comments of a post (53), newest first, page pageIndex of pageSize. */
    String getYtTopicCommentList(Map<String, String> form) {
        return json(commentList(form));
    }

    private List<Object> commentList(Map<String, String> form) {
        List<Object> items = new ArrayList<>();
        for (String[] c : page(comments(form.getOrDefault("topicId", "")), form)) {
            String[] ref = "0".equals(c[4]) ? null : findComment(c[4]);
            items.add(obj("topicid", c[0], "ycid", c[1], "nick_name", c[2], "mid_image", HEAD_URL,
                    "date_created", c[3], "replyid", c[4], "content", c[5],
                    "content_ref", ref == null ? "" : ref[5], "nick_name_ref", ref == null ? "" : ref[2], "vip", "0"));
        }
        return items;
    }

    /** A comment on a post (50) by a known user: kept and counted. */
    String saveYtComment(Map<String, String> form) {
        String topicId = form.getOrDefault("topicId", "");
        return addComment(form, posts.containsKey(topicId) ? topicId : null, "0");
    }

    /** A reply to a comment (104) by a known user: kept under the comment's post. */
    String sendComment(Map<String, String> form) {
        String[] target = findComment(form.getOrDefault("commentId", ""));
        return addComment(form, target == null ? null : target[0], target == null ? "0" : target[1]);
    }

    private String addComment(Map<String, String> form, String topicId, String replyId) {
        ServerState.User user = state.findUser(form.get("userId"));
        String content = form.getOrDefault("content", "");
        if (user == null || topicId == null || content.isBlank()) {
            return FAIL;
        }
        String time = ServerState.format("yyyy-MM-dd HH:mm", ServerState.now());
        state.comments.add(new String[] {topicId, state.nextId(), user.nickName, time, replyId, content});
        return json(obj("result", "succ"));
    }

    /** Share binding (1795): code "1" when the user's third-party account is of this share type. */
    String queryUnionshareBlogStatus(Map<String, String> form) {
        return json(obj("code", bound(state.findUser(form.get("userId")), form.get("shareType")) ? "1" : "0"));
    }

    /** A share of a post (403): code "1" for a post and a user bound to an account of the share type, else "0". */
    String sendTopicMessageToMq(Map<String, String> form) {
        boolean ok = bound(state.findUser(form.get("userName")), form.get("shareType"))
                && posts.containsKey(form.getOrDefault("topicId", ""));
        return json(obj("code", ok ? "1" : "0"));
    }

    /** The news page of /news/&lt;NEWID&gt;.html: title, date and intro; 404 for an unknown id. */
    void newsPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html$", "");
        String html = null;
        for (String[] n : news) {
            if (n[1].equals(id)) {
                html = "<html><head><meta charset=\"utf-8\"><title>" + n[4] + "</title></head><body><h1>" + n[4]
                        + "</h1><p>" + n[3] + "</p><p>" + n[6] + "</p></body></html>";
            }
        }
        StandInServer.sendText(exchange, html == null ? 404 : 200, "text/html", html == null ? "not found" : html);
    }

    /** True when the user's third-party account is of this share type (its login source). */
    private static boolean bound(ServerState.User user, String shareType) {
        return user != null && user.unionKey != null && user.unionKey.startsWith(shareType + ":");
    }

    /** Comments of a post from data and from the app, newest first. */
    private List<String[]> comments(String topicId) {
        List<String[]> all = new ArrayList<>();
        for (List<String[]> source : List.of(dataComments, state.comments)) {
            for (String[] c : source) {
                if (c[0].equals(topicId)) {
                    all.add(c);
                }
            }
        }
        Collections.reverse(all);
        return all;
    }

    private String[] findComment(String ycid) {
        for (List<String[]> source : List.of(dataComments, state.comments)) {
            for (String[] c : source) {
                if (c[1].equals(ycid)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Posts that forward this one. */
    private int forwards(String topicId) {
        int count = 0;
        for (String[] p : posts.values()) {
            count += p[8].equals(topicId) ? 1 : 0;
        }
        return count;
    }
}
