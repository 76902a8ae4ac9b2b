/*
 * Stand-in for the offer wall's config server (not the real service). GET
 * /LbWall/api/v1/adTask/jh/getApp?id=<app id>&packageName=<package> (hosts www.wall.example and
 * www.wall-service.example) answers the wall config of that app id from data/jh-apps.json, as
 * {"status":1,"msg":"<config json>"} in the shape ApiResponse and AdJhConfig.fromJson read; an
 * unknown id gets status 0. Requests are counted per app id in the system property
 * standin.jh.getApp.<id>, so a run can tell a fetched config from a cached one.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public final class JhWallApi {

    private JhWallApi() {
    }

    public static void register(HttpServer server) {
        server.createContext("/LbWall/api/v1/adTask/jh/getApp", JhWallApi::getApp);
    }

    /** How many times the config of this app id was asked for. */
    public static int requests(String appId) {
        return Integer.getInteger("standin.jh.getApp." + appId, 0);
    }

    private static synchronized void getApp(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String id = String.valueOf(params.get("id"));
        System.setProperty("standin.jh.getApp." + id, String.valueOf(requests(id) + 1));
        JSONObject reply = new JSONObject();
        try {
            JSONObject apps = new JSONObject(new String(StandInServer.data("jh-apps.json"), StandardCharsets.UTF_8));
            JSONObject app = apps.optJSONObject(id);
            if (app == null) {
                reply.put("status", 0).put("msg", "应用不存在");
            } else {
                reply.put("status", 1).put("msg", app.toString());
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        StandInServer.json(exchange, reply.toString());
    }
}
