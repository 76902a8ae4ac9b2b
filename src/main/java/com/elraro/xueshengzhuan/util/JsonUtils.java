package com.elraro.xueshengzhuan.util;

import org.json.JSONObject;

/**
 * Reads one value of a JSON object text. Empty or invalid JSON and absent keys give 0 or "";
 * nested objects and arrays come back as their JSON text.
 */
public class JsonUtils {

	private static JSONObject parse(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(String json, String key) {
		JSONObject obj = parse(json);
		if (obj == null || obj.isNull(key)) {
			return "";
		}
		return obj.optString(key, "");
	}

	public static int getInt(String json, String key) {
		JSONObject obj = parse(json);
		return obj == null ? 0 : obj.optInt(key, 0);
	}

	public static long getLong(String json, String key) {
		JSONObject obj = parse(json);
		return obj == null ? 0 : obj.optLong(key, 0);
	}

	public static double getDouble(String json, String key) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return 0;
		}
		double d = obj.optDouble(key, 0);
		return Double.isNaN(d) ? 0 : d;
	}
}
