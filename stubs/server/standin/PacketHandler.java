package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sylevo.lottery.model.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's servers (tests and the start run): the binary packet service at
 * /servlet/LotteryService[;jsessionid=ID], speaking what PacketBuilder builds.
 * <p>Request: [short msgId][u8 len + SID][fields...][u8 16][MD5], the MD5 taken over everything
 * before it followed by [u8 len + AppConfig.signKey]. Fields are u8- or u16-length-prefixed
 * strings, some AES-encrypted with the raw bytes of AppConfig.contactEmail as the key.
 * <p>Reply: [short msgId + 1000][u8 len + system time][fields...], as the com.sylevo parsers read
 * them with DataReader. Errors: [short 3000][u8 time][byte code][u8 detail] (task.BaseTask).
 * One method per message id.
 */
final class PacketHandler implements HttpHandler {

    /** Error codes of frame 3000; 1 makes the app log in again. */
    private static final int NOT_LOGGED_IN = 1;
    private static final int BAD_SIGN = 2;
    private static final int BAD_REQUEST = 3;

    private final ServerState state;
    private final Random random = new Random();
    /** matches.txt lines, in the reply's record layout. */
    private final List<String> matches = ServerState.lines("sched/matches.txt");
    /** players.txt rows. */
    private final List<String[]> players = ServerState.rows("sched/players.txt");
    /** raffle.txt: key -> values (prize= lines in order). */
    private final Map<String, List<String>> raffle = ServerState.values("sched/raffle.txt");

    PacketHandler(ServerState state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            int at = path.indexOf(";jsessionid=");
            String sessionId = at < 0 ? null : path.substring(at + ";jsessionid=".length());
            reply = answer(exchange.getRequestBody().readAllBytes(), sessionId);
        } catch (Exception e) {
            reply = error(BAD_REQUEST, "bad packet: " + e.getClass().getSimpleName());
        }
        StandInServer.send(exchange, 200, "application/octet-stream", reply);
    }

    /** Checks the sign, reads msg id and SID, and hands the fields to the message's method. */
    private byte[] answer(byte[] packet, String sessionId) throws IOException, GeneralSecurityException {
        int bodyLength = packet.length - 17;
        if (bodyLength < 2 || packet[bodyLength] != 16
                || !Arrays.equals(sign(packet, bodyLength), Arrays.copyOfRange(packet, bodyLength + 1, packet.length))) {
            return error(BAD_SIGN, "签名错误");
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet, 0, bodyLength));
        short id = in.readShort();
        readU8(in); // SID: the client's partner id
        switch (id) {
            case 1105:
                return msg1105(in, sessionId);
            case 1560:
                return msg1560(in);
            case 1578:
                return msg1578(in, sessionId);
            case 1597:
                return msg1597(in);
            case 1598:
                return msg1598(in, sessionId);
            case 1599:
                return msg1599(in);
            case 1600:
                return msg1600(in);
            case 1601:
                return msg1601(in, sessionId);
            case 1602:
                return msg1602(in, sessionId);
            case 1607:
                return msg1607(in);
            default:
                return error(BAD_REQUEST, "unknown message " + id);
        }
    }

    /**
     * 1105 change password: [AES u8 old][AES u8 new] -> 2105 [time][byte status], 1 changed, 2 the
     * old password is wrong. Needs a session.
     */
    private byte[] msg1105(DataInputStream in, String sessionId) throws IOException, GeneralSecurityException {
        ServerState.User user = state.findUser(state.sessionUser(sessionId));
        if (user == null) {
            return notLoggedIn();
        }
        String oldPassword = readAes(in, false);
        String newPassword = readAes(in, false);
        boolean ok = user.password.equals(oldPassword) && !newPassword.isEmpty();
        if (ok) {
            user.password = newPassword;
        }
        Reply reply = new Reply(2105);
        reply.out.writeByte(ok ? 1 : 2);
        return reply.bytes();
    }

    /**
     * 1578 real-name data: [AES u16 ID card][u8 user id][AES u8 true name][AES u8 phone][u8 device
     * id][u8 source] -> 2578 [time][u8 code][u8 content][u8 success "1"/"0"] (ConfirmResponse).
     * Needs a session; an ID card another user has is refused.
     */
    private byte[] msg1578(DataInputStream in, String sessionId) throws IOException, GeneralSecurityException {
        if (state.sessionUser(sessionId) == null) {
            return notLoggedIn();
        }
        String idCard = readAes(in, true);
        ServerState.User user = state.findUser(readU8(in));
        String trueName = readAes(in, false);
        readAes(in, false); // the phone shown on the form
        if (user == null || state.idCardTaken(idCard, user)) {
            return new Reply(2578).u8("1").u8("该身份证号已被其他账户使用").u8("0").bytes();
        }
        user.trueName = trueName;
        user.idCard = idCard;
        user.verified = true;
        return new Reply(2578).u8("0").u8("实名认证成功").u8("1").bytes();
    }

    /**
     * 1560 session id: [u8 user name] -> 2560 [time][u8 session id] (HeartBeatResponse).
     * Opens a new session for the user name.
     */
    private byte[] msg1560(DataInputStream in) throws IOException {
        String userName = readU8(in);
        return new Reply(2560).u8(state.openSession(userName)).bytes();
    }

    /**
     * 1597 schedule: [u8 type][u8 "date"|"fenzu"][u8 backup] -> 2597 [short count][int-length record]...
     * (MatchProgress), the matches of matches.txt ordered by time for "date", else by group.
     */
    private byte[] msg1597(DataInputStream in) throws IOException {
        readU8(in);
        String condition = readU8(in);
        List<String> groups = new ArrayList<>();
        for (String match : matches) {
            String group = match.split("\\|\\|")[9];
            if (!groups.contains(group)) {
                groups.add(group);
            }
        }
        List<String> sorted = new ArrayList<>(matches);
        sorted.sort("date".equals(condition) ? Comparator.comparing((String m) -> m.split("\\|\\|")[4])
                : Comparator.comparingInt((String m) -> groups.indexOf(m.split("\\|\\|")[9])));
        Reply reply = new Reply(2597);
        reply.out.writeShort(sorted.size());
        for (String match : sorted) {
            byte[] data = match.getBytes(StandardCharsets.UTF_8);
            reply.out.writeInt(data.length);
            reply.out.write(data);
        }
        return reply.bytes();
    }

    /** 1607 players of a team: [u8 team id] -> 2607 [byte count]([u8 name][u8 player id][u8 photo])... */
    private byte[] msg1607(DataInputStream in) throws IOException {
        String teamId = readU8(in);
        List<String[]> team = new ArrayList<>();
        for (String[] player : players) {
            if (player[0].equals(teamId)) {
                team.add(player);
            }
        }
        Reply reply = new Reply(2607);
        reply.out.writeByte(team.size());
        for (String[] player : team) {
            reply.u8(player[2]).u8(player[1]).u8(player[12]);
        }
        return reply.bytes();
    }

    /**
     * 1599 player: [u8 player id][u8 reserve] -> 2599 name, height, country, weight, birthday, position,
     * club, former club, number [u8 each], introduction [u16], photo [u8] (PlayerInfo).
     */
    private byte[] msg1599(DataInputStream in) throws IOException {
        String playerId = readU8(in);
        for (String[] p : players) {
            if (p[1].equals(playerId)) {
                return new Reply(2599).u8(p[2]).u8(p[3]).u8(p[4]).u8(p[5]).u8(p[6]).u8(p[7]).u8(p[8]).u8(p[9])
                        .u8(p[10]).u16(p[11]).u8(p[12]).bytes();
            }
        }
        return error(BAD_REQUEST, "没有这名球员");
    }

    /**
     * The raffle user: the user name the packet names, when the session belongs to it; null otherwise,
     * which gets {@link #notLoggedIn()} so the app logs in again and resends.
     */
    private String raffleUser(DataInputStream in, String sessionId) throws IOException {
        String userName = readU8(in);
        return userName.equals(state.sessionUser(sessionId)) ? userName : null;
    }

    /** The user's {points, draws left}, made from raffle.txt on first use; a registered user's points are its own. */
    private int[] raffleAccount(String user) {
        return state.raffleAccounts.computeIfAbsent(user, u -> {
            List<String> fixed = raffle.get("fixed." + u);
            if (fixed != null) {
                state.fixedDraws.put(u, new ArrayDeque<>(Arrays.asList(fixed.get(0).split(","))));
            }
            String[] start = raffle.getOrDefault("user." + u, raffle.get("user.*")).get(0).split(",");
            return new int[] {Integer.parseInt(start[0]), Integer.parseInt(start[1])};
        });
    }

    /** Adds delta to the user's points (a registered user's own, else the raffle account's) and returns them. */
    private int addPoints(String user, int[] account, int delta) {
        ServerState.User registered = state.users.get(user);
        return registered != null ? (registered.points += delta) : (account[0] += delta);
    }

    /** 1601 points and draws: [u8 user name] -> 2601 [byte draws left][u8 points] (RaffleCount). */
    private synchronized byte[] msg1601(DataInputStream in, String sessionId) throws IOException {
        String user = raffleUser(in, sessionId);
        if (user == null) {
            return notLoggedIn();
        }
        int[] account = raffleAccount(user);
        Reply reply = new Reply(2601);
        reply.out.writeByte(account[1]);
        return reply.u8(String.valueOf(addPoints(user, account, 0))).bytes();
    }

    /**
     * 1598 draw: [u8 user name] -> 2598 [u8 status "1" win, "2" no win, "3" refused][u8 message][u8 prize]
     * [u8 all prizes, &-joined][byte prize type][u8 points][byte draws left] (RaffleResult). A draw takes
     * the cost in points and one draw; the prize is the user's next fixed one, or drawn by weight; a
     * points prize adds its points, a physical one waits for a claim (1602).
     */
    private synchronized byte[] msg1598(DataInputStream in, String sessionId) throws IOException {
        String user = raffleUser(in, sessionId);
        if (user == null) {
            return notLoggedIn();
        }
        int[] account = raffleAccount(user);
        List<String[]> prizes = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        int totalWeight = 0;
        for (String line : raffle.get("prize")) {
            String[] prize = line.split("\\|");
            prizes.add(prize);
            totalWeight += Integer.parseInt(prize[2]);
            if (!"0".equals(prize[1])) {
                names.append(names.length() == 0 ? "" : "&").append(prize[0]);
            }
        }
        String status = "3";
        String message;
        String[] won = null;
        int cost = Integer.parseInt(raffle.get("cost").get(0));
        if (addPoints(user, account, 0) < cost) {
            message = "您的积分不足";
        } else if (account[1] <= 0) {
            message = "今天的机会用完了,明天再来吧";
        } else {
            addPoints(user, account, -cost);
            account[1]--;
            String fixed = state.fixedDraws.getOrDefault(user, new ArrayDeque<>()).poll();
            int pick = random.nextInt(totalWeight);
            for (String[] prize : prizes) {
                pick -= Integer.parseInt(prize[2]);
                if (fixed != null ? prize[0].equals(fixed) : pick < 0) {
                    won = prize;
                    break;
                }
            }
            if ("0".equals(won[1])) {
                status = "2";
                message = won[0];
                won = null;
            } else {
                status = "1";
                message = "恭喜您抽中" + won[0];
                if ("2".equals(won[1])) {
                    addPoints(user, account, Integer.parseInt(won[0].replaceAll("\\D", "")));
                } else {
                    state.unclaimedPrizes.computeIfAbsent(user, u -> new ArrayDeque<>()).add(won[0]);
                }
                String time = ServerState.format("yyyy-MM-dd HH:mm:ss", ServerState.now());
                state.raffleWinners.add(new String[] {user, won[0], time});
            }
        }
        Reply reply = new Reply(2598).u8(status).u8(message).u8(won == null ? "" : won[0]).u8(names.toString());
        reply.out.writeByte(won == null ? 0 : Integer.parseInt(won[1]));
        reply.u8(String.valueOf(addPoints(user, account, 0)));
        reply.out.writeByte(account[1]);
        return reply.bytes();
    }

    /** 1600 winners, newest first: [byte page size][byte page] -> 2600 [byte page][byte count]([u8 user][u8 prize][u8 time])... */
    private byte[] msg1600(DataInputStream in) throws IOException {
        int size = in.readByte();
        int page = in.readByte();
        List<String[]> winners = new ArrayList<>(state.raffleWinners);
        Collections.reverse(winners);
        int from = Math.min(Math.max(page - 1, 0) * size, winners.size());
        int to = Math.min(from + size, winners.size());
        Reply reply = new Reply(2600);
        reply.out.writeByte(page);
        reply.out.writeByte(to - from);
        for (String[] winner : winners.subList(from, to)) {
            reply.u8(winner[0]).u8(winner[1]).u8(winner[2]);
        }
        return reply.bytes();
    }

    /**
     * 1602 prize claim: [u8 user name][u8 real name][u8 phone][u16 address][u8 postcode] -> 2602 [u8 status]:
     * "0000" when the user's oldest unclaimed physical prize is now claimed, "0001" when none waits.
     * The address fields go nowhere: the stand-in ships no prizes.
     */
    private synchronized byte[] msg1602(DataInputStream in, String sessionId) throws IOException {
        String user = raffleUser(in, sessionId);
        if (user == null) {
            return notLoggedIn();
        }
        String prize = state.unclaimedPrizes.getOrDefault(user, new ArrayDeque<>()).poll();
        return new Reply(2602).u8(prize != null ? "0000" : "0001").bytes();
    }

    /**
     * The answer for an unknown session: a message that needs one reads
     * {@code state.sessionUser(sessionId)} and returns this when it is null.
     */
    private static byte[] notLoggedIn() throws IOException {
        return error(NOT_LOGGED_IN, "用户未登录");
    }

    /** MD5 of the body followed by the u8-prefixed sign key, as PacketBuilder.signPacket. */
    private static byte[] sign(byte[] packet, int bodyLength) throws GeneralSecurityException {
        byte[] key = AppConfig.signKey.getBytes(StandardCharsets.UTF_8);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(packet, 0, bodyLength);
        md5.update((byte) key.length);
        md5.update(key);
        return md5.digest();
    }

    private static String readU8(DataInputStream in) throws IOException {
        return new String(readField(in, false), StandardCharsets.UTF_8);
    }

    /** An AES field with a u8 (or, if u16, a u16) length prefix. */
    private static String readAes(DataInputStream in, boolean u16) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AppConfig.getInstance().getContactEmailBytes(), "AES"));
        return new String(cipher.doFinal(readField(in, u16)), StandardCharsets.UTF_8);
    }

    /** The bytes of a field with a u8 (or, if u16, a u16) length prefix. */
    private static byte[] readField(DataInputStream in, boolean u16) throws IOException {
        byte[] data = new byte[u16 ? in.readUnsignedShort() : in.readUnsignedByte()];
        in.readFully(data);
        return data;
    }

    private static byte[] error(int code, String detail) throws IOException {
        Reply reply = new Reply(3000);
        reply.out.writeByte(code);
        return reply.u8(detail).bytes();
    }

    /** A reply frame: the reply id (request id + 1000, or 3000) and the system time, then the fields. */
    private static final class Reply {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(buffer);

        Reply(int replyId) throws IOException {
            out.writeShort(replyId);
            u8(ServerState.format("yyyy-MM-dd HH:mm:ss", ServerState.now()));
        }

        /** A string with a u8 length prefix (DataReader.readByteString). */
        Reply u8(String value) throws IOException {
            byte[] data = value.getBytes(StandardCharsets.UTF_8);
            out.writeByte(data.length);
            out.write(data);
            return this;
        }

        /** A string with a u16 length prefix (DataReader.readShortString). */
        Reply u16(String value) throws IOException {
            byte[] data = value.getBytes(StandardCharsets.UTF_8);
            out.writeShort(data.length);
            out.write(data);
            return this;
        }

        byte[] bytes() {
            return buffer.toByteArray();
        }
    }
}
