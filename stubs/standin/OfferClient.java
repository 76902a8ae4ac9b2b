/*
 * Shared plumbing of the offer SDK stand-ins (cn.dow.android, com.shujunxsz,
 * com.baidu.mobads.appoffers, com.cy.cy): requests to the stand-in offer server (OfferFiles) and
 * file downloads on a worker thread with results on the main thread, and the package manager's
 * PACKAGE_ADDED broadcast, through which they see an offer's app installed.
 */
package standin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferClient {

    /** The stand-in offer server. */
    public static final String BASE = "http://offers.example/offer/";

    public interface Result {
        void onResult(String body, String error);
    }

    public interface Progress {
        void onProgress(long done, long total);

        void onDone(File file, String error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OfferClient() {
    }

    /** GETs BASE + path with the given query pairs; the body (or the error) reaches the main thread. */
    public static void get(final String path, final Result result, final String... query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = request(BASE + path + query(query), null);
                } catch (Exception e) {
                    error = e.getMessage();
                }
                final String b = body;
                final String e = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onResult(b, e);
                    }
                });
            }
        }).start();
    }

    /** Reports a finished task to /offer/paid; the main thread hears whether the offer server paid it. */
    public static void paid(String channel, String user, String id, final Consumer<Boolean> paid) {
        get("paid", (body, error) -> paid.accept(String.valueOf(body).contains("\"paid\":true")),
                "channel", channel, "user", user, "id", id);
    }

    /** A GET (form null) or POST of url-encoded form pairs on this thread; null body on a refusal. */
    public static String request(String url, String[] form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query(form).substring(1).getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(StandInServer.read(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String query(String[] pairs) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
        }
        return sb.toString();
    }

    /** Downloads url into dir/name, reporting progress and the end on the main thread. */
    public static void download(final String url, final File file, final Progress progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() != 200) {
                        throw new IllegalStateException("HTTP " + connection.getResponseCode());
                    }
                    final long total = connection.getContentLengthLong();
                    long done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[256];
                        for (int n; (n = in.read(buffer)) > 0;) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long d = done;
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.onProgress(d, total);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String e = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.onDone(e == null ? file : null, e);
                    }
                });
            }
        }).start();
    }

    /** Asks the system to install a downloaded APK. */
    public static void install(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** Runs the task once, when the package manager reports the package added. */
    public static void whenInstalled(Context context, final String packageName, final Runnable task) {
        final Context app = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    app.unregisterReceiver(this);
                    task.run();
                }
            }
        }, filter);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return com.cy.cy.libs.core.system.PackageUtils.isInstalled(context, packageName);
    }

    /** A JSON array of objects as the list of maps the SDK callers read. */
    public static List<HashMap<String, Object>> maps(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            list.add(map);
        }
        return list;
    }

    /** Where the stand-ins keep downloaded APKs. */
    public static File apkFile(Context context, String name) {
        return new File(context.getFilesDir(), "offers/" + name + ".apk");
    }
}
