/* Stand-in for the com.cy.cy offer SDK's JSON helpers (not the real SDK): org.json with defaults. */
package com.cy.cy.libs.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static int optInt(JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    public static long optLong(JSONObject json, String key, long def) {
        return json == null ? def : json.optLong(key, def);
    }

    public static String optString(JSONObject json, String key, String def) {
        return json == null || !json.has(key) ? def : json.optString(key, def);
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject def) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? def : value;
    }

    public static JSONArray optJSONArray(JSONObject json, String key, JSONArray def) {
        JSONArray value = json == null ? null : json.optJSONArray(key);
        return value == null ? def : value;
    }

    public static void putInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }
}
