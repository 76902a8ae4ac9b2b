/* Stand-in for the com.cy.cy offer SDK's logger (not the real SDK): android.util.Log. */
package com.cy.cy.libs.runtime.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "cy";

    private Logger() {
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void trace(Throwable e) {
        Log.e(TAG, "", e);
    }
}
