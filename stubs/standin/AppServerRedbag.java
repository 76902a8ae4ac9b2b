/*
 * Stand-in for the app server's red-packet paths (not the real service), over the users of
 * AppServer: home/redbag (a round's red packet: the rounds start at HOURS and last 30 minutes, the
 * round is the one the request's signed timestamp falls in; one grab per user and round, an amount
 * in the round's range, the fastest and the luckiest grab of the round), home/redbag2 (the new-user
 * red packet, once per user) and home/share (the share reward, up to SHARE_LIMIT shares). Each
 * grab is added to the balance and to the user's red-packet records (AppServerEarn).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class AppServerRedbag {

    /** The hours the rounds start at (as ActHome sets them), each open for 30 minutes. */
    static final int[] HOURS = { 12, 17, 20 };
    /** Amount range of a round's red packet and of the new-user red packet, in fen. */
    static final int ROUND_MIN = 10, ROUND_MAX = 999;
    static final int NEW_USER_MIN = 100, NEW_USER_MAX = 300;
    /** Reward of a share and the number of rewarded shares (home/data2 shareLimit). */
    static final int SHARE_POINT = 200, SHARE_LIMIT = 5;
    static final String GRABBED = "抢红包失败：已经抢过红包了";

    /** The grabs of each round ("group yyyy-MM-dd HH"), oldest first: {userId, nickname, point}. */
    static final Map<String, List<Object[]>> rounds = new HashMap<String, List<Object[]>>();
    private static final Random random = new Random();

    private AppServerRedbag() {
    }

    public static void register(HttpServer server) {
        server.createContext(AppServer.BASE + "home/redbag", AppServerRedbag::redbag);
        server.createContext(AppServer.BASE + "home/redbag2", AppServerRedbag::redbag2);
        server.createContext(AppServer.BASE + "home/share", AppServerRedbag::share);
    }

    /** The signed request's user, or null after an error reply. */
    private static AppServer.User user(HttpExchange e, Map<String, String> p, String signed) throws IOException {
        AppServer.User u = AppServer.user(e);
        if (u == null) {
            AppServer.reply(e, -1, "登录已失效，请重新登录", null);
        } else if (!AppServer.md5(signed + p.getOrDefault("timestamp", "")).equals(p.get("sign"))) {
            AppServer.reply(e, 0, "签名错误", null);
            u = null;
        }
        return u;
    }

    private static void redbag(HttpExchange e) throws IOException {
        Map<String, String> p = StandInServer.params(e);
        String group = p.getOrDefault("group", "");
        AppServer.User u = user(e, p, group);
        if (u == null) {
            return;
        }
        Calendar time = Calendar.getInstance();
        try {
            time.setTimeInMillis(Long.parseLong(p.get("timestamp")));
        } catch (NumberFormatException ex) {
            AppServer.reply(e, 0, "抢红包失败：时间有误", null);
            return;
        }
        int hour = -1;
        for (int h : HOURS) {
            if (time.get(Calendar.HOUR_OF_DAY) == h && time.get(Calendar.MINUTE) < 30) {
                hour = h;
            }
        }
        if (hour < 0) {
            AppServer.reply(e, 0, "抢红包失败：现在没有红包可抢", null);
            return;
        }
        String round = group + " " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time.getTime()) + " " + hour;
        int point;
        Object[] fast, most;
        synchronized (rounds) {
            List<Object[]> grabs = rounds.computeIfAbsent(round, k -> new ArrayList<Object[]>());
            for (Object[] grab : grabs) {
                if (grab[0].equals(u.id)) {
                    AppServer.reply(e, 0, GRABBED, null);
                    return;
                }
            }
            point = ROUND_MIN + random.nextInt(ROUND_MAX - ROUND_MIN + 1);
            grabs.add(new Object[] { u.id, u.nickname, point });
            fast = most = grabs.get(0);
            for (Object[] grab : grabs) {
                most = (Integer) grab[2] > (Integer) most[2] ? grab : most;
            }
        }
        int count = grabbed(u, point);
        AppServer.reply(e, 1, "", "{\"point\":" + point + ",\"totalCount\":" + count + ",\"totalPoint\":" + (long) u.totalPoints
                + ",\"fastRankInfo\":" + rank(fast) + ",\"mostRankInfo\":" + rank(most) + "}");
    }

    private static void redbag2(HttpExchange e) throws IOException {
        Map<String, String> p = StandInServer.params(e);
        AppServer.User u = user(e, p, "");
        if (u == null) {
            return;
        }
        if (u.extra.putIfAbsent("newUserRedbag", Boolean.TRUE) != null) {
            AppServer.reply(e, 0, GRABBED, null);
            return;
        }
        int point = NEW_USER_MIN + random.nextInt(NEW_USER_MAX - NEW_USER_MIN + 1);
        grabbed(u, point);
        AppServer.reply(e, 1, "", "{\"point\":" + point + "}");
    }

    private static void share(HttpExchange e) throws IOException {
        Map<String, String> p = StandInServer.params(e);
        AppServer.User u = user(e, p, p.getOrDefault("type", ""));
        if (u == null) {
            return;
        }
        synchronized (u) {
            if (u.shareCount >= SHARE_LIMIT) {
                AppServer.reply(e, 0, "分享失败：今天的分享奖励已领完", null);
                return;
            }
            u.earn(SHARE_POINT);
            u.shareCount++;
            u.taskCount++;
        }
        AppServer.reply(e, 1, "", String.valueOf(SHARE_POINT));
    }

    /** Pays a grab and records it; the user's number of grabs. */
    private static int grabbed(AppServer.User u, int point) {
        u.earn(point);
        AppServerEarn.list(u, "redbagRecords").add("{\"point\":" + point + ",\"createTime\":" + System.currentTimeMillis() + "}");
        return AppServerEarn.list(u, "redbagRecords").size();
    }

    private static String rank(Object[] grab) {
        return "{\"nickname\":" + AppServer.q((String) grab[1]) + ",\"point\":" + grab[2] + "}";
    }
}
