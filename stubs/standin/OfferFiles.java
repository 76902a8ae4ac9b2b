/*
 * Stand-in for the offer SDKs' servers (cn.dow.android, com.shujunxsz, com.baidu.mobads.appoffers,
 * com.cy.cy; not the real services), on host offers.example: /offer/<channel> answers the channel's
 * offers from data/offers-<channel>.json (a request without an app key is refused),
 * /offer/file/<name> serves the offers' icons (.png) and APK files (.apk), and /offer/track records
 * the task reports it is sent, paying an offer's points for a finished task (event 5).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferFiles {

    /** Each report /offer/track was sent (its fields), in order. */
    public static final List<Map<String, String>> tracked = new CopyOnWriteArrayList<Map<String, String>>();

    /** Points paid for finished tasks. */
    public static int balance;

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
                balance += points(params.get("extra"));
            }
            StandInServer.json(exchange, "{\"c\":0,\"balance\":" + balance + "}");
        } else if (!path.matches("dow|dianle|baidu|cy")) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
        } else if (params.getOrDefault("key", "").isEmpty()) {
            StandInServer.send(exchange, 403, "application/json", "{\"c\":1001,\"error\":\"无效的应用密钥\"}"
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.send(exchange, 200, "application/json;charset=utf-8", StandInServer.data("offers-" + path + ".json"));
        }
    }

    /** The points of the com.cy.cy offer that a task report names (its extra's wadid). */
    private static int points(String extra) throws IOException {
        try {
            return points(new JSONObject(extra == null ? "{}" : extra).optInt("wadid"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static int points(int adId) throws IOException, org.json.JSONException {
        JSONArray ads = new JSONObject(new String(StandInServer.data("offers-cy.json"), StandardCharsets.UTF_8))
                .getJSONObject("d").getJSONArray("ad");
        for (int i = 0; i < ads.length(); i++) {
            if (ads.getJSONObject(i).optInt("wadid") == adId) {
                return ads.getJSONObject(i).optInt("points");
            }
        }
        return 0;
    }
}
