package standin;

import static standin.MobileApiHandler.json;
import static standin.MobileApiHandler.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's servers (tests and the start run): the JSON API calls of the start, Home,
 * app update and background polling (issues 3 and 7). The tournament comes from
 * data/sched/matches.txt, links, pictures, the newest version and the system messages from
 * data/start/home.txt; "today" is ServerState.now().
 */
final class AppStatus {

    private final ServerState state;
    /** home.txt: key -> its values. */
    private final Map<String, List<String>> home = ServerState.values("start/home.txt");
    /** The days (yyyy-MM-dd) with a match. */
    private final TreeSet<String> matchDays = new TreeSet<>();

    AppStatus(ServerState state) {
        this.state = state;
        for (String match : ServerState.lines("sched/matches.txt")) {
            matchDays.add(match.split("\\|\\|")[4].substring(0, 10));
        }
    }

    /**
     * World Cup status (CaiboTask 792), a plain text: "1^days" before the opening match (Home's
     * countdown), "2" on a match day (the match gallery), "2^link" on a rest day in between,
     * "3^link" after the final.
     */
    String worldCupPlayStatu(Map<String, String> form) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(ServerState.now());
        if (today.compareTo(matchDays.first()) < 0) {
            try {
                return "1^" + TimeUnit.MILLISECONDS.toDays(day.parse(matchDays.first()).getTime() - day.parse(today).getTime());
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        if (today.compareTo(matchDays.last()) > 0) {
            return "3^" + first("link.3");
        }
        return matchDays.contains(today) ? "2" : "2^" + first("link.2");
    }

    /** Topic picture of a picture type (NewsTask 791; Home asks for title "5"); {} for an unknown type. */
    String queryTopPicBytype(Map<String, String> form) {
        String type = form.getOrDefault("title", "");
        String picture = first("pic." + type);
        return json(picture.isEmpty() ? obj() : obj("topicid", first("topic." + type), "picurl", picture));
    }

    /** The anonymous id of a device (ServiceTask 787): the same id for the same device id. */
    String unLogin(Map<String, String> form) {
        String deviceId = form.get("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return json(obj("code", "0"));
        }
        return json(obj("code", "1", "unloginid", state.deviceIds.computeIfAbsent(deviceId, id -> state.nextId())));
    }

    /**
     * Update check (CaiboTask 291): isUpdate 0 for a client at the newest version or newer, else
     * the newest version, its file, the network types it is offered on, and its change lines.
     */
    String checkUpdate(Map<String, String> form) {
        String newest = first("update.version");
        boolean older = compareVersions(form.getOrDefault("version", ""), newest) < 0;
        List<Object> info = new ArrayList<>();
        for (String line : older ? home.get("update.line") : List.<String>of()) {
            info.add(obj("line", line));
        }
        return json(obj("info", info, "isUpdate", older ? Integer.parseInt(first("update.isUpdate")) : 0,
                "add", older ? first("update.url") : "", "update_type", first("update.types"), "version", newest));
    }

    /**
     * New system messages (CaiboTask 257) of a user id or anonymous id: the count and, as a JSON
     * text, the list of {title, topicid}. Each user's messages are kept from home.txt on first use.
     */
    String checkNewMsg(Map<String, String> form) {
        String userId = form.getOrDefault("userId", "");
        List<String[]> messages = state.systemMessages.computeIfAbsent(userId, id -> {
            List<String[]> mine = new ArrayList<>();
            for (String notice : home.get("notice")) {
                String[] f = notice.split("\\|");
                if (f[0].equals("*") || f[0].equals(id)) {
                    mine.add(new String[] {f[1], f[2]});
                }
            }
            return mine;
        });
        List<Object> list = new ArrayList<>();
        for (String[] message : messages) {
            list.add(obj("title", message[0], "topicid", message[1]));
        }
        return json(obj("sjb_xtxx", messages.size(), "sjb_xtxxinfo", json(obj("message", list))));
    }

    /** Dotted versions compared part by part as numbers ("1.0.9" before "1.0.10"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The first value of a home.txt key, or "" when the key is missing. */
    private String first(String key) {
        return home.getOrDefault(key, List.of("")).get(0);
    }
}
