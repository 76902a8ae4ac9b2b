/*
 * Turns the state array that AppTask.parseStateJson consumes into an index-to-status map.
 */
package com.lb.lbsdkwall.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointMapParser {

    /**
     * 解析形如 [{"n": 2,"s": 1}, {"n": 3,"s": 0}] 的数组，
     * 以 n 为键、s 为值存入 map；解析失败时返回已解析的部分
     */
    public static Map<Integer, Integer> parseMap(String data) {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        try {
            JSONArray items = new JSONArray(data);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int n = item.getInt("n");
                int s = item.getInt("s");
                // When n repeats, the last s seen is kept.
                map.put(n, s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }
}
