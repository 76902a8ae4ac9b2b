/*
 * Stand-in for the LB wall servers (not the real services), an ad service that serves tasks from
 * data/lbwall.json: on www.adwall.example GET /LbWall/api/v1/adTask/getApp (the app's config),
 * award/list (install tasks), addAward/list (sign tasks, "other" = now) and POST filter/pkg; on
 * www.ad-server.example GET /wall/api/v1/adTask/showCount and clickCount; and the task APKs under
 * /LbWall/apk/<package>.apk, placeholder bytes of the task's apkSize, with HTTP Range. Answers are
 * {"status":1,"msg":...} as ApiResponse reads them, status 0 with a message for an unknown app or
 * task. Each request is recorded in the system properties standin.lb.<endpoint>.count and .last
 * (its query), so a run can tell what the SDK sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LbWallApi {

    private static final String API = "/LbWall/api/v1/adTask/";
    private static final String APK = "/LbWall/apk/";

    private LbWallApi() {
    }

    public static void register(HttpServer server) {
        server.createContext(API + "getApp", e -> handle(e, "getApp"));
        server.createContext(API + "award/list", e -> handle(e, "award/list"));
        server.createContext(API + "addAward/list", e -> handle(e, "addAward/list"));
        server.createContext(API + "filter/pkg", e -> handle(e, "filter/pkg"));
        server.createContext("/wall/api/v1/adTask/showCount", e -> handle(e, "showCount"));
        server.createContext("/wall/api/v1/adTask/clickCount", e -> handle(e, "clickCount"));
        server.createContext(APK, LbWallApi::apk);
    }

    /** How many requests an endpoint got, and the query of the last one. */
    public static int count(String endpoint) {
        return Integer.getInteger("standin.lb." + endpoint + ".count", 0);
    }

    public static String last(String endpoint) {
        return System.getProperty("standin.lb." + endpoint + ".last", "");
    }

    private static synchronized void record(String endpoint, HttpExchange exchange) {
        System.setProperty("standin.lb." + endpoint + ".count", String.valueOf(count(endpoint) + 1));
        String query = exchange.getRequestURI().getRawQuery();
        System.setProperty("standin.lb." + endpoint + ".last", query == null ? "" : query);
    }

    private static void handle(HttpExchange exchange, String endpoint) throws IOException {
        record(endpoint, exchange);
        Map<String, String> params = StandInServer.params(exchange);
        JSONObject reply = new JSONObject();
        try {
            JSONObject data = new JSONObject(new String(StandInServer.data("lbwall.json"), StandardCharsets.UTF_8));
            String appId = params.get("appId");
            if (endpoint.equals("getApp") || endpoint.endsWith("list")) {
                if (appId == null || appId.isEmpty()) {
                    StandInServer.json(exchange, reply.put("status", 0).put("msg", "appId不能为空").toString());
                    return;
                }
                if (!data.getJSONObject("apps").has(appId)) {
                    StandInServer.json(exchange, reply.put("status", 0).put("msg", "应用不存在").toString());
                    return;
                }
            }
            reply.put("status", 1);
            if (endpoint.equals("getApp")) {
                reply.put("msg", data.getJSONObject("apps").getJSONObject(appId).toString());
            } else if (endpoint.equals("award/list")) {
                int pageSize = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : 20;
                JSONArray tasks = data.getJSONArray("tasks");
                JSONArray page = new JSONArray();
                for (int i = 0; i < tasks.length() && i < pageSize; i++) {
                    page.put(withApkUrl(exchange, tasks.getJSONObject(i)));
                }
                reply.put("msg", page.toString());
            } else if (endpoint.equals("addAward/list")) {
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                JSONArray tasks = data.getJSONArray("signTasks");
                JSONArray page = new JSONArray();
                for (int i = 0; i < tasks.length(); i++) {
                    page.put(withApkUrl(exchange, tasks.getJSONObject(i)).put("createDate", today.getTimeInMillis()));
                }
                reply.put("msg", page.toString());
                reply.put("other", String.valueOf(System.currentTimeMillis()));
            } else if (endpoint.endsWith("Count")) {
                if (!hasTask(data, params.get("data"))) {
                    reply.put("status", 0).put("errorCode", 1002).put("msg", "任务不存在");
                } else {
                    reply.put("msg", "ok");
                }
            } else {
                reply.put("msg", "");
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        StandInServer.json(exchange, reply.toString());
    }

    /** The task's appDownUrl points at this server's copy of its APK. */
    private static JSONObject withApkUrl(HttpExchange exchange, JSONObject task) throws Exception {
        JSONObject copy = new JSONObject(task.toString());
        copy.put("appDownUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + APK
                + task.getString("appPackageName") + ".apk");
        return copy;
    }

    /** The counters get the task id inside data: 8 key characters, then the DES/Base64 text of a json. */
    private static boolean hasTask(JSONObject data, String encrypted) throws Exception {
        if (encrypted == null || encrypted.length() <= 8) {
            return false;
        }
        int taskId = WallFinishApi.decrypt(encrypted).optInt("taskId");
        for (String list : new String[] { "tasks", "signTasks" }) {
            JSONArray tasks = data.getJSONArray(list);
            for (int i = 0; i < tasks.length(); i++) {
                if (tasks.getJSONObject(i).getInt("id") == taskId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Placeholder APK bytes of the task's apkSize; a "Range: bytes=N-" request gets the rest from N. */
    private static void apk(HttpExchange exchange) throws IOException {
        record("apk", exchange);
        String path = exchange.getRequestURI().getPath();
        String pkg = path.substring(APK.length()).replace(".apk", "");
        byte[] body = null;
        try {
            JSONObject data = new JSONObject(new String(StandInServer.data("lbwall.json"), StandardCharsets.UTF_8));
            for (String list : new String[] { "tasks", "signTasks" }) {
                JSONArray tasks = data.getJSONArray(list);
                for (int i = 0; i < tasks.length() && body == null; i++) {
                    if (tasks.getJSONObject(i).getString("appPackageName").equals(pkg)) {
                        body = apkBytes(pkg, tasks.getJSONObject(i).getInt("apkSize"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (body == null) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int code = 200;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), body.length);
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.sendResponseHeaders(code, body.length - from == 0 ? -1 : body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, body.length - from);
        }
    }

    /** The package name repeated: the same bytes on every request, so a resumed file matches. */
    public static byte[] apkBytes(String pkg, int size) {
        byte[] name = (pkg + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = name[i % name.length];
        }
        return bytes;
    }
}
