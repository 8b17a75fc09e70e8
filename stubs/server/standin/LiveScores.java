package standin;

import static standin.MobileApiHandler.FAIL;
import static standin.MobileApiHandler.json;
import static standin.MobileApiHandler.obj;
import static standin.MobileApiHandler.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (tests and the start run): the live-score calls of MobileApi
 * (hall lists, syncs, follows, goal notices, football and basketball details) over the matches in
 * data/live. Match clocks run in real time from the stand-in's start, so scores, states and odds
 * move between polls; follows and goal notices are kept per user id in ServerState.
 */
final class LiveScores {

    /** Companies of the European odds list (BasketBallMatchDetailsActivity.getCompanyName). */
    private static final String[] EUROPE = {"0", "214", "265", "82"};
    /** Bookmakers of the handicap and over/under lists (getBookmakerName). */
    private static final String[] BOOKMAKERS = {"1", "2", "8", "3"};
    private static final String[] HANDICAP = {"平手", "半球", "一球", "球半", "两球", "两球半"};
    private static final int QUARTER = 720;
    private static final int GAME = 4 * QUARTER;

    /** One football match (football.txt). */
    static final class Football {
        final String matchId, lotteryId, issue, league, home, away, rangqiu;
        final int kickoff, index;
        /** Events {minute, type}: 0 goal, 1 penalty, 2 own goal, 3 yellow, 4 red. */
        final List<int[]> homeEvents, awayEvents;
        final double[] eur;

        Football(String[] f, int index) {
            matchId = f[0];
            lotteryId = f[1];
            issue = f[2];
            league = f[3];
            home = f[4];
            away = f[5];
            kickoff = Integer.parseInt(f[6]);
            homeEvents = events(f[7]);
            awayEvents = events(f[8]);
            rangqiu = f[9];
            eur = Arrays.stream(f[10].split(",")).mapToDouble(Double::parseDouble).toArray();
            this.index = index;
        }
    }

    /** One basketball match (basketball.txt). */
    static final class Basket {
        final String playId, issue, league, host, guest, hostFlag, guestFlag, spread, total;
        final int tipoff, index;
        /** Scoring of each side: {phase of its 2-point baskets, seconds between its free throws}. */
        final int[] hostPace, guestPace;
        final double eurGuest, eurHost;

        Basket(String[] f, int index) {
            playId = f[0];
            issue = f[1];
            league = f[2];
            host = f[3];
            guest = f[4];
            hostFlag = f[5];
            guestFlag = f[6];
            tipoff = Integer.parseInt(f[7]);
            String[] pace = f[8].split(",");
            hostPace = new int[] {Integer.parseInt(pace[0]), Integer.parseInt(pace[2])};
            guestPace = new int[] {Integer.parseInt(pace[1]), Integer.parseInt(pace[3])};
            eurGuest = Double.parseDouble(f[9].split(",")[0]);
            eurHost = Double.parseDouble(f[9].split(",")[1]);
            spread = f[10];
            total = f[11];
            this.index = index;
        }
    }

    private final ServerState state;
    private final long start = System.currentTimeMillis();
    /** Issues of each lottery type, newest first ("issues" lines of the data files). */
    private final Map<String, List<String>> issues = new HashMap<>();
    private final List<Football> football = new ArrayList<>();
    private final List<Basket> basketball = new ArrayList<>();

    LiveScores(ServerState state) {
        this.state = state;
        Map<String, Integer> perIssue = new HashMap<>();
        for (String file : new String[] {"football", "basketball"}) {
            boolean foot = file.equals("football");
            for (String[] f : ServerState.rows("live/" + file + ".txt")) {
                if (f[0].equals("issues")) {
                    issues.put(f[1], Arrays.asList(f[2].split(",")));
                    continue;
                }
                // the match's place in its issue: the data order
                int index = perIssue.merge(foot ? f[1] + "|" + f[2] : f[1], 1, Integer::sum) - 1;
                if (foot) {
                    football.add(new Football(f, index));
                } else {
                    basketball.add(new Basket(f, index));
                }
            }
        }
    }

    private static List<int[]> events(String text) {
        List<int[]> list = new ArrayList<>();
        for (String e : text.split(",")) {
            if (!e.isEmpty()) {
                char c = e.charAt(e.length() - 1);
                int type = "poyr".indexOf(c) + 1;
                list.add(new int[] {Integer.parseInt(type == 0 ? e : e.substring(0, e.length() - 1)), type});
            }
        }
        return list;
    }

    // ---- football ----

    /** Minutes since kick-off (negative before it); 90 minutes plus a 15-minute break. */
    private double clock(Football m) {
        return (System.currentTimeMillis() - start) / 60000.0 - m.kickoff;
    }

    /** "0" not started, "1" playing, "2" ended. */
    private String startOf(Football m) {
        double c = clock(m);
        return c < 0 ? "0" : c < 105 ? "1" : "2";
    }

    /** The match minute reached, without the break. */
    private int played(Football m) {
        double c = clock(m);
        return (int) (c <= 45 ? c : c < 60 ? 45 : Math.min(c - 15, 90));
    }

    private List<int[]> shown(List<int[]> events, Football m) {
        List<int[]> list = new ArrayList<>();
        for (int[] e : events) {
            if (clock(m) >= 0 && e[0] <= played(m)) {
                list.add(e);
            }
        }
        return list;
    }

    /** Goals of one side: its goals and penalties plus the other side's own goals. */
    private int goals(List<int[]> own, List<int[]> other, Football m) {
        int n = 0;
        for (int[] e : shown(own, m)) {
            n += e[1] <= 1 ? 1 : 0;
        }
        for (int[] e : shown(other, m)) {
            n += e[1] == 2 ? 1 : 0;
        }
        return n;
    }

    private String score(Football m, boolean home) {
        return clock(m) < 0 ? "" : String.valueOf(home ? goals(m.homeEvents, m.awayEvents, m) : goals(m.awayEvents, m.homeEvents, m));
    }

    private String caiguo(Football m) {
        if (!"2".equals(startOf(m))) {
            return "";
        }
        int d = Integer.parseInt(score(m, true)) - Integer.parseInt(score(m, false));
        return d > 0 ? "3" : d == 0 ? "1" : "0";
    }

    private static String time(long millis) {
        return ServerState.format("MM-dd HH:mm", new Date(millis));
    }

    private static String key(String lotteryId, String issue, String matchId) {
        return lotteryId + "|" + issue + "|" + matchId;
    }

    private static String key(Football m) {
        return key(m.lotteryId, m.issue, m.matchId);
    }

    private Set<String> of(Map<String, Set<String>> perUser, String userId) {
        return perUser.computeIfAbsent(userId == null ? "" : userId, u -> Collections.newSetFromMap(new ConcurrentHashMap<>()));
    }

    /** "1" when the user's set (follows or goal notices) holds the match, else "0". */
    private String flag(Map<String, Set<String>> perUser, String userId, Football m) {
        return of(perUser, userId).contains(key(m)) ? "1" : "0";
    }

    private Football find(String lotteryId, String issue, String matchId) {
        for (Football m : football) {
            if (m.matchId.equals(matchId) && m.issue.equals(issue) && (lotteryId == null || m.lotteryId.equals(lotteryId))) {
                return m;
            }
        }
        return null;
    }

    /** The seven fields of a changed match (oldList, noStartList). */
    private Map<String, Object> change(Football m) {
        return obj("caiguo", caiguo(m), "scoreHost", score(m, true), "awayHost", score(m, false), "status", startOf(m),
                "matchId", m.matchId, "start", startOf(m), "lotteryId", m.lotteryId);
    }

    /** A hall row (MatchDetail.fromJson short form); status repeats start. */
    private Map<String, Object> row(Football m, String userId) {
        Map<String, Object> row = change(m);
        String xh = String.format("%03d", m.index + 1);
        row.putAll(obj("home", m.home, "away", m.away, "rangqiu", m.rangqiu, "matchTime", time(start + m.kickoff * 60000L),
                "leagueName", m.league, "issue", m.issue, "isAttention", flag(state.follows, userId, m),
                "pos", String.valueOf(m.index + 1), "isGoalNotice", flag(state.goalNotices, userId, m),
                "lotteryNumber", xh, "xh", xh));
        return row;
    }

    /** Hall order: playing, ended, then not started, each by kick-off. */
    private final Comparator<Football> hallOrder = Comparator.comparingInt((Football m) -> "102".indexOf(startOf(m)))
            .thenComparingInt(m -> m.kickoff);

    private List<Football> issueMatches(String lotteryType, String issue) {
        List<Football> list = new ArrayList<>();
        for (Football m : football) {
            if (m.lotteryId.equals(lotteryType) && m.issue.equals(issue)) {
                list.add(m);
            }
        }
        list.sort(hallOrder);
        return list;
    }

    private String currentIssue(String lotteryType, String issue) {
        List<String> list = issues.get(lotteryType);
        return issue != null && !issue.isEmpty() ? issue : list == null ? "" : list.get(0);
    }

    /** 304: the user's followed matches, in hall order. */
    String getAttentionMatchList(Map<String, String> form) {
        String userId = form.get("userId");
        Set<String> follows = of(state.follows, userId);
        List<Object> list = new ArrayList<>();
        football.stream().filter(m -> follows.contains(key(m))).sorted(hallOrder).forEach(m -> list.add(row(m, userId)));
        return json(list);
    }

    /** 310, 337: one page of the matches of an issue (the newest issue when none is given). */
    String getMatchListByLotteryType(Map<String, String> form) {
        String type = form.get("lotteryType");
        String issue = currentIssue(type, form.get("issue"));
        List<Object> list = new ArrayList<>();
        for (Football m : page(issueMatches(type, issue), form)) {
            list.add(row(m, form.get("userId")));
        }
        return json(obj("issue", issue, "matchList", list));
    }

    /** 311: the issues of a lottery type, newest first; football issues carry their first match date. */
    String getIssueList(Map<String, String> form) {
        String type = form.get("lotteryType");
        List<Object> list = new ArrayList<>();
        for (String issue : issues.getOrDefault(type, Collections.emptyList())) {
            Map<String, Object> item = obj("issue", issue);
            List<Football> matches = issueMatches(type, issue);
            if (!matches.isEmpty() && !issue.contains("-")) {
                int first = matches.stream().mapToInt(m -> m.kickoff).min().getAsInt();
                item.put("firstDate", ServerState.format("yyyy-MM-dd", new Date(start + first * 60000L)));
            }
            list.add(item);
        }
        return json(list);
    }

    /** 306: follows a match; "fail" for no user or an unknown match. */
    String attentionMatch(Map<String, String> form) {
        Football m = find(form.get("lotteryId"), form.get("issue"), form.get("matchId"));
        String userId = form.get("userId");
        if (m == null || userId == null || userId.isEmpty() || userId.equals("99999999999999999")) {
            return FAIL;
        }
        of(state.follows, userId).add(key(m));
        return "succ";
    }

    /** 307: unfollows a match, and drops its goal notice. */
    String cancelAttentionMatch(Map<String, String> form) {
        String key = key(form.get("lotteryId"), form.get("issue"), form.get("matchId"));
        of(state.follows, form.get("userId")).remove(key);
        of(state.goalNotices, form.get("userId")).remove(key);
        return "succ";
    }

    /** 313: goal notices only for a followed match. */
    String addGoalNotice(Map<String, String> form) {
        String key = key(form.get("lotteryId"), form.get("issue"), form.get("matchId"));
        if (!of(state.follows, form.get("userId")).contains(key)) {
            return FAIL;
        }
        of(state.goalNotices, form.get("userId")).add(key);
        return "succ";
    }

    /** 320. */
    String cancelGoalNotice(Map<String, String> form) {
        of(state.goalNotices, form.get("userId")).remove(key(form.get("lotteryId"), form.get("issue"), form.get("matchId")));
        return "succ";
    }

    /**
     * 321: the playing followed matches the app lists ({"300":[{issue, matchId}], "201":..., "400":...})
     * come back in oldList; followed matches playing now but not listed come in newList.
     */
    String synAttentionMatchList(Map<String, String> form) {
        String userId = form.get("userId");
        List<Object> oldList = new ArrayList<>();
        List<Football> listed = new ArrayList<>();
        Matcher entry = Pattern.compile("\\{\"issue\":\"([^\"]*)\",\"matchId\":\"([^\"]*)\"\\}|\\{\"matchId\":\"([^\"]*)\",\"issue\":\"([^\"]*)\"\\}")
                .matcher(form.getOrDefault("matches", ""));
        while (entry.find()) {
            Football m = entry.group(1) != null ? find(null, entry.group(1), entry.group(2)) : find(null, entry.group(4), entry.group(3));
            if (m != null) {
                listed.add(m);
                oldList.add(change(m));
            }
        }
        List<Object> newList = new ArrayList<>();
        for (Football m : football) {
            if (of(state.follows, userId).contains(key(m)) && "1".equals(startOf(m)) && !listed.contains(m)) {
                newList.add(row(m, userId));
            }
        }
        return json(obj("oldList", oldList, "newList", newList));
    }

    /**
     * 322: started matches come back in oldList; not-started ones that are playing now in newList
     * (full rows), those that already ended in noStartList.
     */
    String synMatchListByType(Map<String, String> form) {
        String type = form.get("lotteryType");
        String issue = currentIssue(type, form.get("issue"));
        List<Object> oldList = new ArrayList<>();
        List<Object> newList = new ArrayList<>();
        List<Object> noStartList = new ArrayList<>();
        for (String id : form.getOrDefault("startedIds", "").split(",")) {
            Football m = find(type, issue, id);
            if (m != null) {
                oldList.add(change(m));
            }
        }
        for (String id : form.getOrDefault("notStartedIds", "").split(",")) {
            Football m = find(type, issue, id);
            if (m != null && "1".equals(startOf(m))) {
                newList.add(row(m, form.get("userId")));
            } else if (m != null && "2".equals(startOf(m))) {
                noStartList.add(change(m));
            }
        }
        return json(obj("oldList", oldList, "newList", newList, "noStartList", noStartList));
    }

    /** 305: one match with odds, score and the events so far. */
    String getMatchInfo(Map<String, String> form) {
        Football m = find(form.get("lotteryId"), form.get("issue"), form.get("matchId"));
        if (m == null) {
            return FAIL;
        }
        String userId = form.get("userId");
        double h = Double.parseDouble(m.rangqiu);
        int steps = (int) Math.round(Math.abs(h) * 2);
        String line = (h > 0 ? "受" : "") + HANDICAP[Math.min(steps, HANDICAP.length - 1)];
        double share = m.eur[0] / (m.eur[0] + m.eur[2]);
        boolean sp = m.lotteryId.equals("201");
        return json(obj("home", m.home, "away", m.away, "matchTime", time(start + m.kickoff * 60000L), "leagueName", m.league,
                "asianHome", fmt(0.80 + 0.20 * share), "asianRangqiu", line, "asianAway", fmt(1.00 - 0.20 * share),
                "eurWin", fmt(m.eur[0]), "eurDraw", fmt(m.eur[1]), "eurLost", fmt(m.eur[2]),
                "scoreHost", score(m, true), "awayHost", score(m, false),
                "spWin", sp ? fmt(m.eur[0] * 0.92) : "", "spEqual", sp ? fmt(m.eur[1] * 0.92) : "",
                "spLose", sp ? fmt(m.eur[2] * 0.92) : "",
                "isAttention", flag(state.follows, userId, m),
                "homeMsgList", eventList(m, m.homeEvents, m.home), "awayMsgList", eventList(m, m.awayEvents, m.away),
                "lotteryId", m.lotteryId, "isGoalNotice", flag(state.goalNotices, userId, m)));
    }

    private List<Object> eventList(Football m, List<int[]> events, String team) {
        List<Object> list = new ArrayList<>();
        for (int[] e : shown(events, m)) {
            list.add(obj("type", String.valueOf(e[1]), "name", team + " " + (e[0] % 23 + 1) + "号", "mins", String.valueOf(e[0])));
        }
        return list;
    }

    private static String fmt(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    // ---- basketball ----

    /** Game seconds since tip-off (negative before it). */
    private int clock(Basket b) {
        return (int) ((System.currentTimeMillis() - start) / 1000) - b.tipoff;
    }

    /** Points of a side after x game seconds: 2 each 48 s shifted by its phase, plus its free throws. */
    private static int points(int[] pace, int x) {
        x = Math.min(x, GAME);
        return x <= 0 ? 0 : 2 * ((x + pace[0]) / 48) + x / pace[1];
    }

    private String points(Basket b, boolean host) {
        return clock(b) < 0 ? "" : String.valueOf(points(host ? b.hostPace : b.guestPace, clock(b)));
    }

    private String status(Basket b) {
        int g = clock(b);
        if (g < 0) {
            return "未开赛";
        }
        if (g >= GAME) {
            return "完场";
        }
        int left = QUARTER - g % QUARTER;
        return String.format("第%d节 %02d:%02d", g / QUARTER + 1, left / 60, left % 60);
    }

    private Basket findBasket(String playId) {
        for (Basket b : basketball) {
            if (b.playId.equals(playId)) {
                return b;
            }
        }
        return null;
    }

    /** A hall row (MatchDetail.fromJson full form). */
    private Map<String, Object> row(Basket b) {
        Map<String, Object> row = info(b);
        int g = clock(b);
        row.putAll(obj("hostflg", b.hostFlag, "guestflg", b.guestFlag,
                "bcbf", g >= 2 * QUARTER ? points(b.guestPace, 2 * QUARTER) + ":" + points(b.hostPace, 2 * QUARTER) : ""));
        return row;
    }

    /** The fields the hall row, the details and the details sync share. */
    private Map<String, Object> info(Basket b) {
        return obj("status", status(b), "guestName", b.guest, "liansainame", b.league, "state", clock(b) < 0 ? "0" : "1",
                "playId", b.playId, "matchStartTime", time(start + b.tipoff * 1000L), "matchNo", String.format("%03d", b.index + 1),
                "Hostscore", points(b, true), "Guestscore", points(b, false), "hostName", b.host);
    }

    /** 324, 325: one page of an issue's matches: playing, not started, then ended. */
    String lanqiuLiveMatchList(Map<String, String> form) {
        String issue = currentIssue("200", form.get("issue"));
        List<Basket> matches = new ArrayList<>();
        for (Basket b : basketball) {
            if (b.issue.equals(issue)) {
                matches.add(b);
            }
        }
        matches.sort(Comparator.comparingInt((Basket b) -> clock(b) < 0 ? 1 : clock(b) < GAME ? 0 : 2)
                .thenComparingInt(b -> b.tipoff));
        List<Object> list = new ArrayList<>();
        for (Basket b : page(matches, form)) {
            list.add(row(b));
        }
        return json(obj("issue", issue, "matchList", list));
    }

    /** 327: the listed matches (playIds, comma-separated) as they are now. */
    String synLanqiuLiveMatchList(Map<String, String> form) {
        List<Object> list = new ArrayList<>();
        for (String id : form.getOrDefault("playIds", "").split(",")) {
            Basket b = findBasket(id);
            if (b != null) {
                list.add(row(b));
            }
        }
        return json(obj("refreshtime", 10, "matchList", list));
    }

    /** The quarter scores "guest:host", the score difference, total and live text. */
    private Map<String, Object> action(Basket b) {
        int g = clock(b);
        Map<String, Object> action = new LinkedHashMap<>();
        String[] names = {"firstscore", "secondscore", "thirdscore", "fourthscore"};
        for (int q = 0; q < 4; q++) {
            int from = q * QUARTER;
            int to = Math.min(g, from + QUARTER);
            action.put(names[q], g < from ? "" : (points(b.guestPace, to) - points(b.guestPace, from)) + ":"
                    + (points(b.hostPace, to) - points(b.hostPace, from)));
        }
        int host = points(b.hostPace, g);
        int guest = points(b.guestPace, g);
        action.put("fencha", String.valueOf(Math.abs(host - guest)));
        action.put("zongfen", String.valueOf(host + guest));
        action.put("yszf", b.total);
        String text = "";
        if (g >= 0 && g < GAME) {
            // the side whose last basket came later
            int hostLast = (g + b.hostPace[0]) / 48 * 48 - b.hostPace[0];
            int guestLast = (g + b.guestPace[0]) / 48 * 48 - b.guestPace[0];
            text = status(b) + " " + (hostLast >= guestLast ? b.host : b.guest) + " 两分球命中，比分 " + guest + ":" + host;
        }
        action.put("actiontxt", text);
        return action;
    }

    /** Live odds move with the score difference (host minus guest). */
    private int lead(Basket b) {
        return clock(b) < 0 ? 0 : points(b.hostPace, clock(b)) - points(b.guestPace, clock(b));
    }

    /** 326: the match with its three odds lists (opening and live) and their changes. */
    String lanqiuLiveMatchDetail(Map<String, String> form) {
        Basket b = findBasket(form.get("playId"));
        if (b == null) {
            return FAIL;
        }
        String opened = time(start + Math.min(b.tipoff, 0) * 1000L - 3600000L);
        String now = time(System.currentTimeMillis());
        int d = lead(b);
        Map<String, Object> europe = new LinkedHashMap<>();
        Map<String, Object> europeChange = new LinkedHashMap<>();
        for (int i = 0; i < EUROPE.length; i++) {
            double og = b.eurGuest - 0.03 * i;
            double oh = b.eurHost + 0.03 * i;
            double lg = live(og, d);
            double lh = live(oh, -d);
            europe.put(EUROPE[i], json(Arrays.asList(fmt(lg), fmt(lh), fmt(og), fmt(oh))));
            if (d != 0) {
                europeChange.put(EUROPE[i], json(Arrays.asList(Arrays.asList(fmt(og), fmt(oh), opened),
                        Arrays.asList(fmt(lg), fmt(lh), now))));
            }
        }
        Map<String, Object> asian = new LinkedHashMap<>();
        Map<String, Object> asianChange = new LinkedHashMap<>();
        Map<String, Object> overDown = new LinkedHashMap<>();
        Map<String, Object> overDownChange = new LinkedHashMap<>();
        double spread = Double.parseDouble(b.spread);
        double total = Double.parseDouble(b.total);
        int g = Math.max(0, Math.min(clock(b), GAME));
        double liveSpread = spread - Math.round(d / 2.0);
        double liveTotal = total + Math.round((points(b.hostPace, g) + points(b.guestPace, g) - total * g / GAME) / 2.0);
        for (int i = 0; i < BOOKMAKERS.length; i++) {
            String w1 = fmt(0.88 + 0.02 * i);
            String w2 = fmt(0.94 - 0.02 * i);
            asian.put(BOOKMAKERS[i], json(Arrays.asList(w1, "" + liveSpread, w2, w2, "" + spread, w1)));
            overDown.put(BOOKMAKERS[i], json(Arrays.asList(w2, "" + liveTotal, w1, w1, "" + total, w2)));
            if (liveSpread != spread) {
                asianChange.put(BOOKMAKERS[i], json(Arrays.asList(Arrays.asList(w2, "" + spread, w1, opened),
                        Arrays.asList(w1, "" + liveSpread, w2, now))));
            }
            if (liveTotal != total) {
                overDownChange.put(BOOKMAKERS[i], json(Arrays.asList(Arrays.asList(w1, "" + total, w2, opened),
                        Arrays.asList(w2, "" + liveTotal, w1, now))));
            }
        }
        Map<String, Object> detail = info(b);
        detail.putAll(obj("hostflg", b.hostFlag, "guestflg", b.guestFlag, "sp", europeSp(b), "action", action(b),
                "europe", europe, "europe_change", europeChange, "asian", asian, "asian_change", asianChange,
                "over_down", overDown, "over_down_change", overDownChange));
        return json(detail);
    }

    /** Live European odds of a side: opened at odds, 2% longer per point the other side leads by. */
    private static double live(double odds, int lead) {
        return Math.max(1.01, odds * (1 + 0.02 * lead));
    }

    /** The average European odds now, "guest,host". */
    private String europeSp(Basket b) {
        return fmt(live(b.eurGuest, lead(b))) + "," + fmt(live(b.eurHost, -lead(b)));
    }

    /** 328: the match as it is now, without flags and odds lists. */
    String synLanqiuLiveMatchDetail(Map<String, String> form) {
        Basket b = findBasket(form.get("playId"));
        if (b == null) {
            return FAIL;
        }
        Map<String, Object> summary = info(b);
        summary.putAll(obj("refreshtime", 10, "action", action(b), "sp", europeSp(b)));
        return json(summary);
    }
}
