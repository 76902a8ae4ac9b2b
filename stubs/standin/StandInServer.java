/*
 * Stand-in for the servers the project talks to (not the real services): one small server on this
 * machine, plain http on port 80 and https on 443 (certificate in standin.jks), reached through the
 * JVM hosts file stubs/hosts. Each area's server registers its own paths in start().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private StandInServer() {
    }

    /** Starts the server once per JVM (test sandboxes may load this class more than once). */
    public static synchronized void start() {
        if (System.getProperty("standin.started") != null) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[] { http, https }) {
                register(server);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            System.setProperty("standin.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Each area's paths. */
    private static void register(HttpServer server) {
        server.createContext("/", exchange -> send(exchange, 404, "text/plain", new byte[0]));
        AppServer.register(server);
        AppServerRedbag.register(server);
        OfferFiles.register(server);
        AppServerEarn.register(server);
        JhWallApi.register(server);
        LbWallApi.register(server);
        WallFinishApi.register(server);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = StandInServer.class.getResourceAsStream("standin.jks")) {
            store.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Query string and url-encoded form fields of a request. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), map);
        parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), map);
        return map;
    }

    private static void parse(String query, Map<String, String> map) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file of the stand-ins (stubs/standin/data), as bytes. */
    public static byte[] data(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IOException("no stand-in data " + name);
            }
            return read(in);
        }
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void json(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
