/*
 * Stand-in for the offer SDKs' servers (cn.dow.android, com.shujunxsz, com.baidu.mobads.appoffers,
 * com.cy.cy; not the real services), on host offers.example: /offer/<channel> answers the channel's
 * offers from data/offers-<channel>.json (a request without an app key is refused),
 * /offer/file/<name> serves the offers' icons (.png) and APK files (.apk), /offer/track records
 * the com.cy.cy task reports it is sent, paying an offer's points for a finished task (event 5), and
 * /offer/paid takes the other SDKs' finished tasks (channel, user, id), answering whether it paid.
 * A user's offer is paid once a day: that payment is reported to the app server
 * (AppServerEarn.channelReward) for the user, with the offer's name and points; a repeat pays nothing.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferFiles {

    /** Each report /offer/track was sent (its fields), in order. */
    public static final List<Map<String, String>> tracked = new CopyOnWriteArrayList<Map<String, String>>();

    /** Points paid for finished tasks. */
    public static int balance;

    /** The offers paid, as user/channel/id/day. */
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    /** Per channel: the offer's id, name and points fields. */
    private static final Map<String, String[]> FIELDS = Map.of("cy", new String[] { "wadid", "name", "points" },
            "dianle", new String[] { "task_id", "name", "number" }, "dow", new String[] { "id", "name", "point" },
            "baidu", new String[] { "url", "title", "price" });

    private OfferFiles() {
    }

    public static void register(HttpServer server) {
        server.createContext("/offer/", OfferFiles::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/offer/".length());
        Map<String, String> params = StandInServer.params(exchange);
        if (path.startsWith("file/")) {
            boolean icon = path.endsWith(".png");
            StandInServer.send(exchange, 200, icon ? "image/png" : "application/vnd.android.package-archive",
                    StandInServer.data(icon ? "offer-icon.png" : "offer.apk"));
        } else if (path.equals("track")) {
            tracked.add(params);
            if ("5".equals(params.get("event"))) {
                balance += paid(params.get("user"), "cy", String.valueOf(wadid(params.get("extra"))));
            }
            StandInServer.json(exchange, "{\"c\":0,\"balance\":" + balance + "}");
        } else if (path.equals("paid")) {
            int points = paid(params.get("user"), params.getOrDefault("channel", ""), params.get("id"));
            StandInServer.json(exchange, "{\"c\":0,\"paid\":" + (points > 0) + "}");
        } else if (!path.matches("dow|dianle|baidu|cy")) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
        } else if (params.getOrDefault("key", "").isEmpty()) {
            StandInServer.send(exchange, 403, "application/json", "{\"c\":1001,\"error\":\"无效的应用密钥\"}"
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "application/json;charset=utf-8", StandInServer.data("offers-" + path + ".json"));
        }
    }

    /** The com.cy.cy offer that a task report names (its extra's wadid). */
    private static int wadid(String extra) throws IOException {
        try {
            return new JSONObject(extra == null ? "{}" : extra).optInt("wadid");
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Pays the channel's offer whose id field (cy wadid, dianle task_id, dow id, baidu url) is this
     * id, once a day for the user: the app server hears of it. Its points, or 0 for no such offer
     * or an offer already paid today.
     */
    public static int paid(String user, String channel, String id) throws IOException {
        String[] fields = FIELDS.get(channel);
        if (fields == null) {
            return 0;
        }
        try {
            String text = new String(StandInServer.data("offers-" + channel + ".json"), StandardCharsets.UTF_8);
            JSONArray ads = text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONObject("d").getJSONArray("ad");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if (String.valueOf(ad.opt(fields[0])).equals(id)) {
                    if (!PAID.add(user + "/" + channel + "/" + id + "/" + LocalDate.now())) {
                        return 0;
                    }
                    AppServerEarn.channelReward(user, ad.optString(fields[1]), ad.optInt(fields[2]));
                    return ad.optInt(fields[2]);
                }
            }
            return 0;
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
