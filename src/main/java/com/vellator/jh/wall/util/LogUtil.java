/*
 * Writes messages to the Android log under the tag "log" at error level, only while the static
 * debugEnabled switch is on; null messages are dropped.
 */
package com.vellator.jh.wall.util;

import android.util.Log;

public class LogUtil {
	public static boolean debugEnabled = false;


	public static void log(String content) {
		if (debugEnabled && content != null) {
			Log.e("log", content);
		}
	}
}
