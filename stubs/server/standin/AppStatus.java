package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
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

    AppStatus(ServerState state) {
        this.state = state;
    }

    /**
     * World Cup status (CaiboTask 792), a plain text: "1^days" before the opening match (Home's
     * countdown), "2" on a match day (the match gallery), "2^link" on a rest day in between,
     * "3^link" after the final.
     */
    String worldCupPlayStatu(Map<String, String> form) {
        TreeSet<String> matchDays = new TreeSet<>();
        try {
            for (String match : PacketHandler.schedData("matches.txt")) {
                matchDays.add(match.split("\\|\\|")[4].substring(0, 10));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(ServerState.now());
        if (today.compareTo(matchDays.first()) < 0) {
            try {
                long days = TimeUnit.MILLISECONDS.toDays(day.parse(matchDays.first()).getTime() - day.parse(today).getTime());
                return "1^" + days;
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        if (today.compareTo(matchDays.last()) > 0) {
            return "3^" + data("link.3").get(0);
        }
        return matchDays.contains(today) ? "2" : "2^" + data("link.2").get(0);
    }

    /** Topic picture of a picture type (NewsTask 791; Home asks for title "5"); {} for an unknown type. */
    String queryTopPicBytype(Map<String, String> form) {
        String type = form.getOrDefault("title", "");
        if (data("pic." + type).isEmpty()) {
            return "{}";
        }
        return MobileApiHandler.jsonOf("topicid", data("topic." + type).get(0), "picurl", data("pic." + type).get(0));
    }

    /** The anonymous id of a device (ServiceTask 787): the same id for the same device id. */
    String unLogin(Map<String, String> form) {
        String deviceId = form.get("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return MobileApiHandler.jsonOf("code", "0");
        }
        return MobileApiHandler.jsonOf("code", "1", "unloginid", state.deviceIds.computeIfAbsent(deviceId, id -> state.nextId()));
    }

    /**
     * Update check (CaiboTask 291): isUpdate 0 for a client at the newest version or newer, else
     * the newest version, its file, the network types it is offered on, and its change lines.
     */
    String checkUpdate(Map<String, String> form) {
        String newest = data("update.version").get(0);
        boolean older = compareVersions(form.getOrDefault("version", ""), newest) < 0;
        StringBuilder info = new StringBuilder("[");
        for (String line : older ? data("update.line") : new ArrayList<String>()) {
            info.append(info.length() == 1 ? "" : ",").append(MobileApiHandler.jsonOf("line", line));
        }
        return "{\"info\":" + info + "],\"isUpdate\":" + (older ? data("update.isUpdate").get(0) : "0")
                + ",\"add\":\"" + (older ? data("update.url").get(0) : "") + "\",\"update_type\":\""
                + data("update.types").get(0) + "\",\"version\":\"" + newest + "\"}";
    }

    /**
     * New system messages (CaiboTask 257) of a user id or anonymous id: the count and, as a JSON
     * text, the list of {title, topicid}. Each user's messages are kept from home.txt on first use.
     */
    String checkNewMsg(Map<String, String> form) {
        String userId = form.getOrDefault("userId", "");
        List<String[]> messages = state.systemMessages.computeIfAbsent(userId, id -> {
            List<String[]> mine = new ArrayList<>();
            for (String notice : data("notice")) {
                String[] f = notice.split("\\|");
                if (f[0].equals("*") || f[0].equals(id)) {
                    mine.add(new String[] {f[1], f[2]});
                }
            }
            return mine;
        });
        StringBuilder list = new StringBuilder("{\"message\":[");
        for (int i = 0; i < messages.size(); i++) {
            list.append(i == 0 ? "" : ",").append(MobileApiHandler.jsonOf("title", messages.get(i)[0], "topicid", messages.get(i)[1]));
        }
        return MobileApiHandler.jsonOf("sjb_xtxx", messages.size(), "sjb_xtxxinfo", list.append("]}").toString());
    }

    /** Dotted versions compared part by part as numbers ("1.0.9" before "1.0.10"). */
    static int compareVersions(String a, String b) {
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

    /** The values of a key of data/start/home.txt (key=value lines; a key may repeat). */
    private static List<String> data(String key) {
        Map<String, List<String>> values = new HashMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/server/data/start/home.txt"), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    values.computeIfAbsent(line.substring(0, eq), k -> new ArrayList<>()).add(line.substring(eq + 1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values.getOrDefault(key, new ArrayList<>());
    }
}
