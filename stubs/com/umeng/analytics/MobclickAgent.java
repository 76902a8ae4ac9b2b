/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not the real SDK): called members only.
 * Events are written to the log; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static boolean debug;

    public static void updateOnlineConfig(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void onEvent(Context context, String eventId) {
        if (debug) {
            Log.d("MobclickAgent", "event " + eventId);
        }
    }
}
