/*
 * Stand-in for the LB wall's finish server and the Baidu points poll (not the real services), an ad
 * service answering from what it is sent and from the tasks of data/lbwall.json:
 * - POST /LbWall/api/v1/adTask/finish (https, api.wall.example): form appId, taskId and data (8 key
 *   characters, then the DES/Base64 text of a json with taskType, parameter, taste ...). Type "0"
 *   finishes the install task once per user; type "1" signs the sign task's next day, once a day.
 *   The reply {"status":1,"msg":<json>} carries pointRate (the points: the task's points times the
 *   app's pointRate), and for a sign the day as name, the sign state as unit and the time as id.
 *   A second finish, or a second sign on one day, gets status 0 with errorCode 1001; an unknown app
 *   or task status 0.
 * - GET /api/p/juhe/select/baidu/point (wall-api.example) with
 *   userId and pkg answers {"status":1,"msg":{"count":n}}: the activations Baidu reported for them
 *   at GET /api/p/juhe/baidu/callback?userId=&pkg= (the ad network's server-to-server notice).
 * Each finish and each Baidu activation is reported to the app server (AppServerEarn.channelReward)
 * for the user (the data's parameter, the callback's userId) with the offer's name and points.
 * State and each request are kept in system properties standin.finish.* (one JVM, several test
 * class loaders); finishes(), last() and baidu() read them.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WallFinishApi {

    private WallFinishApi() {
    }

    public static void register(HttpServer server) {
        server.createContext("/LbWall/api/v1/adTask/finish", WallFinishApi::finish);
        server.createContext("/api/p/juhe/select/baidu/point", WallFinishApi::baiduPoint);
        server.createContext("/api/p/juhe/baidu/callback", WallFinishApi::baiduCallback);
    }

    /** How many finish requests came, and the data json of the last one. */
    public static int finishes() {
        return Integer.getInteger("standin.finish.count", 0);
    }

    public static String last() {
        return System.getProperty("standin.finish.last", "");
    }

    /** How many polls of the Baidu points came. */
    public static int baidu() {
        return Integer.getInteger("standin.finish.baidu.polls", 0);
    }

    private static int count(String key) {
        return Integer.getInteger(key, 0);
    }

    private static synchronized void finish(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        JSONObject reply = new JSONObject();
        try {
            JSONObject sent = decrypt(params.get("data"));
            System.setProperty("standin.finish.count", String.valueOf(finishes() + 1));
            System.setProperty("standin.finish.last", sent.toString());
            JSONObject lb = new JSONObject(new String(StandInServer.data("lbwall.json"), StandardCharsets.UTF_8));
            JSONObject app = lb.getJSONObject("apps").optJSONObject(String.valueOf(params.get("appId")));
            int taskId = Integer.parseInt(params.get("taskId"));
            String type = sent.optString("taskType");
            JSONObject task = find(lb.getJSONArray("1".equals(type) ? "signTasks" : "tasks"), taskId);
            if (task == null && "1".equals(type)) {
                task = find(lb.getJSONArray("tasks"), taskId);
            }
            if (app == null) {
                reply.put("status", 0).put("msg", "应用不存在");
            } else if (task == null || !("0".equals(type) || "1".equals(type))) {
                reply.put("status", 0).put("errorCode", 1002).put("msg", "任务不存在");
            } else {
                String user = "standin.finish." + sent.optString("parameter") + "." + type + "." + task.getInt("id");
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                String[] days = task.optString("signArr").split(";");
                int done = count(user);
                float rate = Float.parseFloat(app.getString("pointRate"));
                JSONObject result = new JSONObject().put("callType", 0).put("callUrl", "").put("juheOrder", "")
                        .put("juhePageSize", "").put("blacklist", "");
                if ("0".equals(type) && done == 0) {
                    result.put("id", app.getString("id")).put("name", task.getString("appName")).put("unit", app.getString("unit"))
                            .put("pointRate", String.valueOf(Float.parseFloat(task.getString("installPoint")) * rate));
                } else if ("1".equals(type) && done < days.length && !today.equals(System.getProperty(user + ".day"))) {
                    JSONArray state = new JSONArray();
                    for (int i = 0; i <= done; i++) {
                        state.put(new JSONObject().put("n", Integer.parseInt(days[i].split(":")[0])).put("s", 1));
                    }
                    result.put("id", String.valueOf(System.currentTimeMillis())).put("name", days[done].split(":")[0])
                            .put("unit", state.toString())
                            .put("pointRate", String.valueOf(Float.parseFloat(days[done].split(":")[2]) * rate));
                    System.setProperty(user + ".day", today);
                } else {
                    result = null;
                    reply.put("status", 0).put("errorCode", 1001).put("msg", "1".equals(type) ? "今天已签到" : "任务已完成");
                }
                if (result != null) {
                    System.setProperty(user, String.valueOf(done + 1));
                    AppServerEarn.channelReward(sent.optString("parameter"), task.getString("appName"),
                            Float.parseFloat(result.getString("pointRate")));
                    reply.put("status", 1).put("msg", result.toString());
                }
            }
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("status", 0).put("msg", "参数错误");
            } catch (Exception ignored) {
            }
        }
        StandInServer.json(exchange, reply.toString());
    }

    /** The task of that id; a sign copy of an install task has its id plus 10000000. */
    private static JSONObject find(JSONArray tasks, int id) throws Exception {
        for (int i = 0; i < tasks.length(); i++) {
            int taskId = tasks.getJSONObject(i).getInt("id");
            if (taskId == id || taskId + 10000000 == id) {
                return tasks.getJSONObject(i);
            }
        }
        return null;
    }

    /** data: 8 key characters, then the DES/Base64 text of a json. */
    static JSONObject decrypt(String encrypted) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                .generateSecret(new javax.crypto.spec.DESKeySpec(encrypted.substring(0, 8).getBytes(StandardCharsets.UTF_8))));
        return new JSONObject(new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.substring(8))),
                StandardCharsets.UTF_8));
    }

    private static synchronized void baiduPoint(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        System.setProperty("standin.finish.baidu.polls", String.valueOf(baidu() + 1));
        int n = count("standin.finish.baidu." + params.get("userId") + "." + params.get("pkg"));
        StandInServer.json(exchange, "{\"status\":1,\"msg\":\"{\\\"count\\\":" + n + "}\"}");
    }

    private static synchronized void baiduCallback(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String key = "standin.finish.baidu." + params.get("userId") + "." + params.get("pkg");
        System.setProperty(key, String.valueOf(count(key) + 1));
        OfferFiles.paid(params.get("userId"), "baidu", params.get("pkg"));
        StandInServer.json(exchange, "{\"status\":1,\"msg\":\"ok\"}");
    }
}
