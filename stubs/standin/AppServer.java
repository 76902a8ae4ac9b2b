/*
 * Stand-in for the app's own server (ServerConfig base URL + /mobile/..., not the real service):
 * users, tokens and points kept in memory. system/init, system/lgn (visitor login, token in the
 * cookie, 1001 for an unknown visitor), system/reg2, home/data2, and the files behind
 * R.string.mp3DownUrl, config.example/kp.txt, the update APK and the QR background.
 * AppServerRedbag and AppServerEarn add their paths over the same users through user(exchange).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppServer {

    /** The path prefix of the app's requests (base URL path + /mobile/). */
    public static final String BASE = "/redbag-core/mobile/";

    /** One account; points are in fen, as the app shows them (AppUtils.formatMoney). */
    public static final class User {
        public int id;
        public String token = "";
        public String imei = "";
        public String openId = "";
        public String nickname = "游客";
        public String inviteId = "";
        public String headimg = "";
        public String alipayAccount = "";
        public String alipayUsername = "";
        /** Balance that can be withdrawn. */
        public double points;
        /** All earned so far, and earned today. */
        public double totalPoints;
        public double todayPoints;
        public int taskCount;
        public int inviteCount;
        public int shareCount;
        /** Free-form per-user state for the other app servers (grab flags, records ...). */
        public final Map<String, Object> extra = new java.util.concurrent.ConcurrentHashMap<String, Object>();

        /** Adds earned fen to balance, total and today. */
        public synchronized void earn(double fen) {
            points += fen;
            totalPoints += fen;
            todayPoints += fen;
        }
    }

    public static final List<User> users = new ArrayList<User>();

    /** Version code of the newest app build (system/init versionInfo.code); above 1 offers an update. */
    public static volatile int latestVersion = 1;

    private AppServer() {
    }

    public static void register(HttpServer server) {
        server.createContext(BASE + "system/init", AppServer::init);
        server.createContext(BASE + "system/lgn", AppServer::login);
        server.createContext(BASE + "system/reg2", AppServer::register2);
        server.createContext(BASE + "home/data2", AppServer::data2);
        server.createContext("/money_receive.mp3", e -> StandInServer.send(e, 200, "audio/mpeg", silentMp3()));
        server.createContext("/kp.txt", e -> StandInServer.send(e, 200, "text/plain", "1000000001,2000000001".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/xsz_update.apk", e -> StandInServer.send(e, 200, "application/vnd.android.package-archive", new byte[20480]));
        server.createContext("/qr_bg.png", e -> StandInServer.send(e, 200, "image/png", StandInServer.data("qr_bg.png")));
    }

    /** The user whose token the request's cookie carries, or null. */
    public static User user(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            part = part.trim();
            if (part.startsWith("token=")) {
                return user(part.substring(6));
            }
        }
        return null;
    }

    /** The user holding this token, or null. */
    public static synchronized User user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    private static synchronized User byDevice(String imei, String openId) {
        for (User u : users) {
            if (!openId.isEmpty() ? openId.equals(u.openId) : !imei.isEmpty() && imei.equals(u.imei)) {
                return u;
            }
        }
        return null;
    }

    /** Creates a user for a device (also used by tests to set up an existing account). */
    public static synchronized User addUser(String imei, double points) {
        User u = new User();
        u.id = 10000 + users.size() + 1;
        u.imei = imei;
        u.points = points;
        u.totalPoints = points;
        users.add(u);
        return u;
    }

    /** {"code":code,"msg":msg,"data":data}; data is JSON text or null. */
    public static void reply(HttpExchange exchange, int code, String msg, String data) throws IOException {
        StandInServer.json(exchange, "{\"code\":" + code + ",\"msg\":" + q(msg) + (data == null ? "" : ",\"data\":" + data) + "}");
    }

    /** A JSON string literal. */
    public static String q(String s) {
        if (s == null) {
            return "\"\"";
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** Lower-case hex MD5, the app's request signature (SignUtil.sign). */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void init(HttpExchange e) throws IOException {
        StandInServer.params(e);
        int version = latestVersion;
        String versionInfo = "{\"code\":" + version + ",\"name\":" + q("1." + (version - 1)) + ",\"size\":\"20KB\",\"description\":"
                + q(version > 1 ? "\n修复已知问题" : "") + ",\"url\":\"http://config.example/xsz_update.apk\"}";
        reply(e, 1, "", "{\"timestamp\":" + System.currentTimeMillis() + ",\"versionInfo\":" + versionInfo
                + ",\"share_controller\":\"pw_wxTimeline,pw_wxSession,qzone,qq\",\"appId\":\"\",\"secret\":\"\"}");
    }

    private static void login(HttpExchange e) throws IOException {
        Map<String, String> p = StandInServer.params(e);
        String imei = p.getOrDefault("imei", ""), openId = p.getOrDefault("openId", "");
        if (!md5(openId + imei + p.get("timestamp")).equals(p.get("sign"))) {
            reply(e, 0, "签名错误", null);
            return;
        }
        User u = byDevice(imei, openId);
        if (u == null) {
            reply(e, 1001, "用户不存在", null);
            return;
        }
        issueToken(e, u);
    }

    private static void register2(HttpExchange e) throws IOException {
        Map<String, String> p = StandInServer.params(e);
        String imei = p.getOrDefault("imei", "");
        if (imei.isEmpty() || !md5(imei + p.get("timestamp")).equals(p.get("sign"))) {
            reply(e, 0, "注册信息有误", null);
            return;
        }
        User u;
        synchronized (AppServer.class) {
            if (byDevice(imei, "") != null) {
                reply(e, 0, "该设备已注册", null);
                return;
            }
            u = addUser(imei, 0);
            u.inviteId = p.getOrDefault("inviteId", "");
            for (User inviter : users) {
                if (String.valueOf(inviter.id).equals(u.inviteId)) {
                    inviter.inviteCount++;
                }
            }
        }
        issueToken(e, u);
    }

    private static void issueToken(HttpExchange e, User u) throws IOException {
        u.token = UUID.randomUUID().toString().replace("-", "");
        e.getResponseHeaders().add("Set-Cookie", "token=" + u.token + ";Path=/");
        reply(e, 1, "", "{\"userId\":" + u.id + "}");
    }

    private static void data2(HttpExchange e) throws IOException {
        StandInServer.params(e);
        User u = user(e);
        if (u == null) {
            reply(e, -1, "登录已失效，请重新登录", null);
            return;
        }
        String share = "http://config.example/share?inviteId=" + u.id;
        StringBuilder shares = new StringBuilder("[");
        for (int type = 0; type <= 4; type++) {
            shares.append(type == 0 ? "" : ",").append("{\"type\":").append(type).append(",\"url\":").append(q(share))
                    .append(",\"title\":\"新春红包\",\"descript\":\"抢红包，做任务，现金提现\",\"icon\":\"\"}");
        }
        shares.append(']');
        reply(e, 1, "", "{\"groupInfo\":{\"taskCount\":" + u.taskCount + ",\"inviteCount\":" + u.inviteCount + "}"
                + ",\"pointInfo\":{\"totalPoint\":" + u.totalPoints + ",\"mayPoint\":" + u.points + ",\"todayPoint\":" + u.todayPoints + "}"
                + ",\"userInfo\":{\"userId\":" + q(String.valueOf(u.id)) + ",\"nickname\":" + q(u.nickname) + ",\"openId\":" + q(u.openId)
                + ",\"headimg\":" + q(u.headimg) + ",\"inviteId\":" + q(u.inviteId) + ",\"alipayAccount\":" + q(u.alipayAccount)
                + ",\"alipayUsername\":" + q(u.alipayUsername) + ",\"phoneNumber\":\"\",\"qqNumber\":\"\",\"sex\":0,\"profession\":0,\"birthday\":\"\"}"
                + ",\"countInfo\":{\"shareCount\":" + u.shareCount + "},\"shareLimit\":5"
                + ",\"channelLimitInfo\":{\"point1\":100,\"point2\":200}"
                + ",\"multShareInfos\":" + shares
                + ",\"qrCodeInfo\":{\"url\":\"http://config.example/qr_bg.png\",\"x\":217,\"y\":700}}");
    }

    /** A placeholder money_receive.mp3: silent MPEG-1 layer III frames, over the 28884 bytes ActCover keeps. */
    private static byte[] silentMp3() {
        byte[] body = new byte[417 * 72];
        for (int i = 0; i < body.length; i += 417) {
            body[i] = (byte) 0xFF;
            body[i + 1] = (byte) 0xFB;
            body[i + 2] = (byte) 0x90;
            body[i + 3] = (byte) 0x04;
        }
        return body;
    }
}
