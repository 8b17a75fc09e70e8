package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's servers (tests and the start run): the state that the servers keep in
 * memory. Later issues add the fields their calls need.
 */
public final class ServerState {

    /** One account. */
    public static final class User {
        public final String userId;
        public final String userName;
        public String password;
        /** Shown name; the app keys its stored account by it. Starts as the user name. */
        public String nickName;
        public String trueName = "";
        public String idCard = "";
        /** Bound phone; "" while none is bound. */
        public String mobile = "";
        /** Real-name verified; the replies send it as authentication "0" (the app's "done"). */
        public boolean verified;
        public int points;
        /** Day (yyyy-MM-dd) of the last login that earned the daily points. */
        public String lastDailyLogin = "";
        /** Third-party account (login source + ":" + account), or null. */
        public String unionKey;
        /** Phone waiting for its SMS code before it is bound. */
        public String pendingMobile;
        /** Password reset: the uuid handed out for a good SMS code, and the codes sent this hour. */
        public String resetUuid;
        public long resetHour;
        public int resetCodes;
        /** The 300 points for complete identity data have been given. */
        public boolean identityBonus;
        /** Push flags (364): zj, ssqkj, sdkj, dltkj -> "1" or "0". */
        public final Map<String, String> push = new ConcurrentHashMap<>(
                Map.of("zj", "1", "ssqkj", "1", "sdkj", "1", "dltkj", "1"));

        public User(String userId, String userName, String password) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
            this.nickName = userName;
        }
    }

    /** Accounts by user name. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Binary-protocol sessions: session id -> user name. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Device ids seen: device id -> the id handed out for it. */
    public final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    /** Live scores: followed matches and goal notices per user id, as "lotteryId|issue|matchId". */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> goalNotices = new ConcurrentHashMap<>();

    /**
     * Points raffle: user name -> {points, draws left}, made from data/sched/raffle.txt on first use;
     * a registered user spends its own User.points instead.
     */
    public final Map<String, int[]> raffleAccounts = new ConcurrentHashMap<>();
    /** Prizes a user draws in turn instead of at random (raffle.txt fixed.NAME). */
    public final Map<String, Deque<String>> fixedDraws = new ConcurrentHashMap<>();
    /** Physical prizes won and not claimed yet, per user name. */
    public final Map<String, Deque<String>> unclaimedPrizes = new ConcurrentHashMap<>();
    /** Raffle wins in draw order: {user name, prize, time}. */
    public final List<String[]> raffleWinners = new CopyOnWriteArrayList<>();
    /** Prize claims: {user name, prize, real name, phone, address, postcode}. */
    public final List<String[]> prizeClaims = new CopyOnWriteArrayList<>();

    /** The stand-in SMS inbox: phone number -> the last code sent to it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Third-party accounts still without a nickname: union id -> login source + ":" + account. */
    public final Map<String, String> pendingUnion = new ConcurrentHashMap<>();

    /** Posts: comments and replies sent by the app, {topicid, ycid, nick_name, date_created, replyid, content}. */
    public final List<String[]> comments = new CopyOnWriteArrayList<>();
    /** Posts shared by the app: {user name, bound account, topic id, content}. */
    public final List<String[]> shares = new CopyOnWriteArrayList<>();

    /** System messages (checkNewMsg) per user id or anonymous id: {title, topic id}. */
    public final Map<String, List<String[]>> systemMessages = new ConcurrentHashMap<>();

    private final AtomicInteger lastId = new AtomicInteger(10000);

    /**
     * The stand-in's clock: the system property standin.now ("yyyy-MM-dd HH:mm:ss"; tests and the
     * start run may put "today" in the tournament) or else the real time.
     */
    public static java.util.Date now() {
        String now = System.getProperty("standin.now");
        try {
            return now == null ? new java.util.Date() : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("standin.now: " + now, e);
        }
    }

    {
        loadUsers(Paths.get("stubs/server/data/account/users.txt"));
    }

    /** Adds the accounts of a users file: name|password|nickname|phone|true name|ID card, "-" = none. */
    private void loadUsers(Path file) {
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.replace("|-", "|").split("\\|", -1);
                User user = addUser(f[0], f[1]);
                user.nickName = f[2];
                user.mobile = f[3];
                user.trueName = f[4];
                user.idCard = f[5];
                user.verified = !f[5].isEmpty();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new numeric id, unique in this state. */
    public String nextId() {
        return String.valueOf(lastId.incrementAndGet());
    }

    /** Adds an account with a fresh user id. */
    public User addUser(String userName, String password) {
        User user = new User(nextId(), userName, password);
        users.put(userName, user);
        return user;
    }

    /** The user whose login name, nickname, user id or bound phone is key; null when none. */
    public User findUser(String key) {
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
    public boolean idCardTaken(String idCard, User except) {
        for (User u : users.values()) {
            if (u != except && u.idCard.equalsIgnoreCase(idCard)) {
                return true;
            }
        }
        return false;
    }

    /** "Sends" a fresh 6-digit code to the phone and returns it. */
    public String sendSms(String mobile) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** Opens a session for the user name and returns its id. */
    public String openSession(String userName) {
        String sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sessionId, userName);
        return sessionId;
    }

    /** The user name of a session, or null when the session is unknown. */
    public String sessionUser(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }
}
