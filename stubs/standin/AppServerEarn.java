/*
 * Stand-in for the app server's earn, withdraw and record paths (not the real service), over the
 * users of AppServer: home/redbagData (marquee lines from the orders and earnings kept here),
 * home/share2 (the daily share reward), user/channel (offer-wall rewards that the offer stand-ins
 * report through channelReward when they pay a finished task, paid once), order/exchange (signed, points checked and deducted, an order kept)
 * and the paged user/redbagRecord, inviteRecord and orderRecord.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppServerEarn {

    /** Reward of the daily share, in fen ("分享+0.3元"). */
    static final int SHARE_POINT = 30;
    /** Reward of an invited user, in fen (the rule screen: 2元). */
    static final int INVITE_POINT = 200;
    /** Price of the exchange tiers 1..3, in fen. */
    static final int[] PRICES = { 0, 20000, 50000, 100000 };
    static final String[] CHANNELS = { "", "Q币", "支付宝", "话费" };

    /** Every order, newest last: {userId, type, pointType, point, createTime, params}. */
    static final List<Object[]> orders = new ArrayList<Object[]>();

    private AppServerEarn() {
    }

    public static void register(HttpServer server) {
        server.createContext(AppServer.BASE + "home/redbagData", AppServerEarn::redbagData);
        server.createContext(AppServer.BASE + "home/share2", AppServerEarn::share2);
        server.createContext(AppServer.BASE + "user/channel", AppServerEarn::channel);
        server.createContext(AppServer.BASE + "order/exchange", AppServerEarn::exchange);
        server.createContext(AppServer.BASE + "user/redbagRecord", e -> records(e, "redbagRecords"));
        server.createContext(AppServer.BASE + "user/inviteRecord", e -> records(e, "inviteRecords"));
        server.createContext(AppServer.BASE + "user/orderRecord", e -> records(e, "orderRecords"));
    }

    /** An offer wall reports a finished task of a user; user/channel pays it once. */
    public static void channelReward(String userId, String taskName, double fen) {
        for (AppServer.User u : new ArrayList<AppServer.User>(AppServer.users)) {
            if (String.valueOf(u.id).equals(userId)) {
                list(u, "channelTasks").add("{\"taskName\":" + AppServer.q(taskName) + ",\"taskPoint\":" + fen + "}");
            }
        }
    }

    /** A record row of a user's list (redbagRecords, inviteRecords, orderRecords), newest last. */
    @SuppressWarnings("unchecked")
    public static List<String> list(AppServer.User u, String name) {
        return (List<String>) u.extra.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<String>()));
    }

    private static AppServer.User user(HttpExchange e) throws IOException {
        AppServer.User u = AppServer.user(e);
        if (u == null) {
            AppServer.reply(e, -1, "session_error", null);
        }
        return u;
    }

    private static void redbagData(HttpExchange e) throws IOException {
        StandInServer.params(e);
        if (user(e) == null) {
            return;
        }
        StringBuilder lines = new StringBuilder("[");
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0 && i >= orders.size() - 20; i--) {
                Object[] o = orders.get(i);
                lines.append(lines.length() > 1 ? "," : "").append(AppServer.q("用户" + o[0] + "成功提现"
                        + ((Integer) o[3] / 100) + "元" + CHANNELS[(Integer) o[1]]));
            }
        }
        for (AppServer.User u : new ArrayList<AppServer.User>(AppServer.users)) {
            if (u.totalPoints > 0) {
                lines.append(lines.length() > 1 ? "," : "").append(AppServer.q("用户" + u.id + "已领取红包"
                        + String.format(Locale.US, "%.2f", u.totalPoints / 100) + "元"));
            }
        }
        AppServer.reply(e, 1, "", lines.append(']').toString());
    }

    private static void share2(HttpExchange e) throws IOException {
        StandInServer.params(e);
        AppServer.User u = user(e);
        if (u == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        synchronized (u) {
            if (today.equals(u.extra.get("share2Day"))) {
                AppServer.reply(e, 0, "分享失败：已经分享过了", null);
                return;
            }
            u.extra.put("share2Day", today);
            u.earn(SHARE_POINT);
            u.shareCount++;
        }
        AppServer.reply(e, 1, "", String.valueOf(SHARE_POINT));
    }

    private static void channel(HttpExchange e) throws IOException {
        StandInServer.params(e);
        AppServer.User u = user(e);
        if (u == null) {
            return;
        }
        List<String> tasks = list(u, "channelTasks");
        StringBuilder data = new StringBuilder("[");
        synchronized (tasks) {
            for (String task : tasks) {
                data.append(data.length() > 1 ? "," : "").append(task);
                u.earn(Double.parseDouble(task.replaceAll(".*\"taskPoint\":([-0-9.E]+).*", "$1")));
                u.taskCount++;
            }
            tasks.clear();
        }
        AppServer.reply(e, 1, "", data.append(']').toString());
    }

    private static void exchange(HttpExchange e) throws IOException {
        Map<String, String> p = StandInServer.params(e);
        AppServer.User u = user(e);
        if (u == null) {
            return;
        }
        String type = p.getOrDefault("type", ""), pointType = p.getOrDefault("pointType", "");
        String params = p.getOrDefault("params", ""), timestamp = p.getOrDefault("timestamp", "");
        if (!AppServer.md5(type + pointType + params + timestamp).equals(p.get("sign"))) {
            AppServer.reply(e, 0, "签名错误", null);
            return;
        }
        if (!type.matches("[123]") || !pointType.matches("[123]") || params.isEmpty()) {
            AppServer.reply(e, 0, "兑换信息有误", null);
            return;
        }
        int t = Integer.parseInt(type), price = PRICES[Integer.parseInt(pointType)];
        long now = System.currentTimeMillis();
        synchronized (u) {
            if (u.points < price) {
                AppServer.reply(e, 0, "余额不足，兑换失败", null);
                return;
            }
            u.points -= price;
            synchronized (orders) {
                orders.add(new Object[] { u.id, t, Integer.parseInt(pointType), price, now, params });
            }
        }
        list(u, "orderRecords").add("{\"type\":" + t + ",\"pointType\":" + pointType + ",\"point\":" + price
                + ",\"createTime\":" + now + "}");
        AppServer.reply(e, 1, "", String.valueOf(orders.size()));
    }

    private static void records(HttpExchange e, String name) throws IOException {
        Map<String, String> p = StandInServer.params(e);
        AppServer.User u = user(e);
        if (u == null) {
            return;
        }
        if (name.equals("inviteRecords")) {
            invites(u);
        }
        int page = Math.max(1, parse(p.get("pageIndex"), 1)), size = Math.max(1, parse(p.get("pageSize"), 20));
        List<String> all = new ArrayList<String>(list(u, name));
        StringBuilder rows = new StringBuilder("[");
        for (int i = all.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
            rows.append(n > 0 ? "," : "").append(all.get(i));
        }
        AppServer.reply(e, 1, "", "{\"recordList\":" + rows.append(']') + ",\"pageIndex\":" + page + ",\"total\":" + all.size() + "}");
    }

    /** The users registered with this user's invite id, each once. */
    private static void invites(AppServer.User u) {
        for (AppServer.User invited : new ArrayList<AppServer.User>(AppServer.users)) {
            if (String.valueOf(u.id).equals(invited.inviteId) && invited.extra.putIfAbsent("invitedBy", u.id) == null) {
                list(u, "inviteRecords").add("{\"inviteId\":" + invited.id + ",\"point\":" + INVITE_POINT
                        + ",\"createTime\":" + System.currentTimeMillis() + "}");
            }
        }
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception ex) {
            return fallback;
        }
    }
}
