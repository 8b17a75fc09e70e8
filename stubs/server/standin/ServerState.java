package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's servers (tests and the start run): the state that the servers keep in
 * memory, the stand-in's clock, and the readers of the data files in stubs/server/data.
 */
final class ServerState {

    /** One account. */
    static final class User {
        final String userId;
        final String userName;
        String password;
        /** Shown name; the app keys its stored account by it. Starts as the user name. */
        String nickName;
        String trueName = "";
        String idCard = "";
        /** Bound phone; "" while none is bound. */
        String mobile = "";
        /** Real-name verified; the replies send it as authentication "0" (the app's "done"). */
        boolean verified;
        int points;
        /** Day (yyyy-MM-dd) of the last login that earned the daily points. */
        String lastDailyLogin = "";
        /** Third-party account (login source + ":" + account), or null. */
        String unionKey;
        /** Phone waiting for its SMS code before it is bound. */
        String pendingMobile;
        /** Password reset: the uuid handed out for a good SMS code, and the codes sent this hour. */
        String resetUuid;
        long resetHour;
        int resetCodes;
        /** The 300 points for complete identity data have been given. */
        boolean identityBonus;
        /** Push flags (364): zj, ssqkj, sdkj, dltkj -> "1" or "0". */
        final Map<String, String> push = new ConcurrentHashMap<>(
                Map.of("zj", "1", "ssqkj", "1", "sdkj", "1", "dltkj", "1"));

        User(String userId, String userName, String password) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
            this.nickName = userName;
        }
    }

    /** Accounts by user name. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** Binary-protocol sessions: session id -> user name. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Device ids seen: device id -> the id handed out for it. */
    final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    /** Live scores: followed matches and goal notices per user id, as "lotteryId|issue|matchId". */
    final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    final Map<String, Set<String>> goalNotices = new ConcurrentHashMap<>();

    /**
     * Points raffle: user name -> {points, draws left}, made from data/sched/raffle.txt on first use;
     * a registered user spends its own User.points instead.
     */
    final Map<String, int[]> raffleAccounts = new ConcurrentHashMap<>();
    /** Prizes a user draws in turn instead of at random (raffle.txt fixed.NAME). */
    final Map<String, Deque<String>> fixedDraws = new ConcurrentHashMap<>();
    /** Physical prizes won and not claimed yet, per user name. */
    final Map<String, Deque<String>> unclaimedPrizes = new ConcurrentHashMap<>();
    /** Raffle wins in draw order: {user name, prize, time}. */
    final List<String[]> raffleWinners = new CopyOnWriteArrayList<>();

    /** The stand-in SMS inbox: phone number -> the last code sent to it. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Third-party accounts still without a nickname: union id -> login source + ":" + account. */
    final Map<String, String> pendingUnion = new ConcurrentHashMap<>();

    /** Posts: comments and replies sent by the app, {topicid, ycid, nick_name, date_created, replyid, content}. */
    final List<String[]> comments = new CopyOnWriteArrayList<>();

    /** System messages (checkNewMsg) per user id or anonymous id: {title, topic id}. */
    final Map<String, List<String[]>> systemMessages = new ConcurrentHashMap<>();

    private final AtomicInteger lastId = new AtomicInteger(10000);

    /**
     * The stand-in's clock: the system property standin.now ("yyyy-MM-dd HH:mm:ss"; tests and the
     * start run may put "today" in the tournament) or else the real time.
     */
    static Date now() {
        String now = System.getProperty("standin.now");
        try {
            return now == null ? new Date() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now);
        } catch (ParseException e) {
            throw new IllegalArgumentException("standin.now: " + now, e);
        }
    }

    /** A date in a SimpleDateFormat pattern. */
    static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** The lines of data file stubs/server/data/PATH, without blank and # lines. */
    static List<String> lines(String path) {
        try {
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs/server/data", path), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The lines of a data file split at "|". */
    static List<String[]> rows(String path) {
        List<String[]> rows = new ArrayList<>();
        for (String line : lines(path)) {
            rows.add(line.split("\\|", -1));
        }
        return rows;
    }

    /** A data file of key=value lines; a key may repeat, its values keep their order. */
    static Map<String, List<String>> values(String path) {
        Map<String, List<String>> values = new HashMap<>();
        for (String line : lines(path)) {
            int eq = line.indexOf('=');
            values.computeIfAbsent(line.substring(0, eq), k -> new ArrayList<>()).add(line.substring(eq + 1));
        }
        return values;
    }

    /** Accounts of data/account/users.txt: name|password|nickname|phone|true name|ID card, "-" = none. */
    {
        for (String line : lines("account/users.txt")) {
            String[] f = line.replace("|-", "|").split("\\|", -1);
            User user = addUser(f[0], f[1]);
            user.nickName = f[2];
            user.mobile = f[3];
            user.trueName = f[4];
            user.idCard = f[5];
            user.verified = !f[5].isEmpty();
        }
    }

    /** A new numeric id, unique in this state. */
    String nextId() {
        return String.valueOf(lastId.incrementAndGet());
    }

    /** Adds an account with a fresh user id. */
    User addUser(String userName, String password) {
        User user = new User(nextId(), userName, password);
        users.put(userName, user);
        return user;
    }

    /** The user whose login name, nickname, user id or bound phone is key; null when none. */
    User findUser(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        User user = users.get(key);
        if (user != null) {
            return user;
        }
        for (User u : users.values()) {
            if (key.equals(u.nickName) || key.equals(u.userId) || key.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** True when another user than except has this ID card number. */
    boolean idCardTaken(String idCard, User except) {
        for (User u : users.values()) {
            if (u != except && u.idCard.equalsIgnoreCase(idCard)) {
                return true;
            }
        }
        return false;
    }

    /** "Sends" a fresh 6-digit code to the phone. */
    void sendSms(String mobile) {
        smsCodes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
    }

    /** Opens a session for the user name and returns its id. */
    String openSession(String userName) {
        String sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sessionId, userName);
        return sessionId;
    }

    /** The user name of a session, or null when the session is unknown. */
    String sessionUser(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }
}
