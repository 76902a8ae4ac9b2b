/*
 * Holds the aggregation settings and turns their compact string forms into lookup tables as they
 * are set. fromJson and the database reader both fill it through the setters. setJuheOrder,
 * setPageSizeConfig, setBlacklist and setWhitelist parse their raw strings into channelIndex,
 * pageSizeMap and the per-channel black and white lists. getPageSizeFor, matchesBlacklist and
 * matchesWhitelist then answer per-channel questions from those tables, so the raw strings must go
 * through the setters first.
 */
package com.vellator.jh.wall.model;

import com.vellator.jh.wall.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合配置
 *
 */
public class AdJhConfig implements Serializable {
    private String appId;
    private float pointRate;
    private String name;
    private int callType;
    private String callUrl;
    private String unit;
    private String juheOrder;
    private String pageSizeConfig;
    private String blacklist;
    private String whitelist;

    // 频道顺序
    private int[] channelOrder;

    /**
     * Stays null until setWhitelist parses at least one entry, unlike the black-list map, which
     * starts empty.
     */
    private Map<Integer, List<String>> whitelistByChannel;

    /**
     * Filled only by setPageSizeConfig.
     */
    private Map<Integer, Integer> pageSizeMap = new HashMap<>(5);

    private Map<Integer, List<String>> blacklistByChannel = new HashMap<>();

    private Map<Integer, Integer> channelIndex = new HashMap<Integer, Integer>(5);

    /**
     * Returns null when the text is not a JSON object. If a required key is missing or mistyped,
     * the exception comes after config is created but before any setter runs, so an empty
     * AdJhConfig is returned. Only whitelist is optional and becomes an empty string when absent.
     */
    public static AdJhConfig fromJson(String jhConfigJson) {
        AdJhConfig config = null;

        try {
            JSONObject resp = new JSONObject(jhConfigJson);

            config = new AdJhConfig();
            String appIdTemp = resp.getString("id");
            String pointRate = resp.getString("pointRate");
            String nameTemp = resp.getString("name");
            int callTypeTemp = resp.getInt("callType");
            String callUrlTemp = resp.getString("callUrl");
            String unitTemp = resp.getString("unit");
            String juheOrderTemp = resp.getString("juheOrder");
            // The JSON key is juhePageSize, while the database column is jhPageSize; both end up
            // in pageSizeConfig.
            String pageSize = resp.getString("juhePageSize");
            String blacklist = resp.getString("blacklist");
            config.setCallType(callTypeTemp);
            config.setCallUrl(callUrlTemp);
            config.setAppId(appIdTemp);
            config.setName(nameTemp);
            config.setPointRate(StringUtil.toFloat(pointRate));
            config.setUnit(unitTemp);
            config.setJuheOrder(juheOrderTemp);
            config.setPageSizeConfig(pageSize);
            config.setBlacklist(blacklist);
            String wl = resp.optString("whitelist");
            config.setWhitelist(wl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getPointRate() {
        return pointRate;
    }

    public void setPointRate(float pointRate) {
        this.pointRate = pointRate;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public String getJuheOrder() {
        return juheOrder;
    }

    public void setJuheOrder(String juheOrder) {
        this.juheOrder = juheOrder;
        // An empty order string stores the raw value but leaves channelOrder and channelIndex as
        // they were.
        if (StringUtil.isEmpty(juheOrder)) {
            return;
        }
        // Splits a colon-separated channel list: "3:1:2" gives channelOrder [3,1,2] and
        // channelIndex {3=0, 1=1, 2=2}. A repeated channel keeps the index of its last position.
        String[] arr = juheOrder.split(":");
        channelOrder = new int[arr.length];
        int i = 0;
        for (String s : arr) {
            int key = StringUtil.toInt(s);
            channelIndex.put(key, i);
            channelOrder[i] = key;
            i++;
        }
    }

    public Map<Integer, Integer> getChannelIndex() {
        return channelIndex;
    }

    public String getPageSizeConfig() {
        return pageSizeConfig;
    }

    public void setPageSizeConfig(String pageSizeConfig) {
        this.pageSizeConfig = pageSizeConfig;
        if (StringUtil.isEmpty(pageSizeConfig)) {
            return;
        }
        // Parses semicolon-separated channel:size pairs: "1:20;2:30" gives {1=20, 2=30}. A segment
        // without a colon is skipped, and fields after the second are ignored.
        String[] arr = pageSizeConfig.split(";");
        for (String s : arr) {
            String[] kvs = s.split(":");
            if (kvs.length >= 2) {
                int channel = StringUtil.toInt(kvs[0]);
                int size = StringUtil.toInt(kvs[1]);
                pageSizeMap.put(channel, size);
            }
        }
    }

    public int getPageSizeFor(int channel) {
        // Channels without an entry get 50, so with "1:20" channel 1 gives 20 and channel 2 gives
        // 50.
        return (pageSizeMap != null && pageSizeMap.containsKey(channel)) ? pageSizeMap.get(channel) : 50;
    }

    public String getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(String blacklist) {
        this.blacklist = blacklist;

        if (!StringUtil.isEmpty(blacklist)) {
            try {
                // Expects an array of objects with name and qudao, grouped by qudao:
                // [{"name":"a","qudao":1},{"name":"b","qudao":1}] gives {1=[a, b]}. A malformed
                // element stops parsing there and keeps the entries already added.
                JSONArray array = new JSONArray(blacklist);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String paham = jsonObject.getString("name");
                    int channel = jsonObject.getInt("qudao");
                    if (blacklistByChannel.containsKey(channel)) {
                        blacklistByChannel.get(channel).add(paham);
                    }
                    else {
                        List<String> list = new ArrayList<>();
                        list.add(paham);
                        blacklistByChannel.put(channel, list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(String whitelist) {
        this.whitelist = whitelist;

        if (!StringUtil.isEmpty(whitelist)) {
            try {
                JSONArray array = new JSONArray(whitelist);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String paham = jsonObject.getString("name");
                    int channel = jsonObject.getInt("qudao");
                    if (whitelistByChannel == null) {
                        whitelistByChannel = new HashMap<>();
                    }
                    if (whitelistByChannel.containsKey(channel)) {
                        whitelistByChannel.get(channel).add(paham);
                    }
                    else {
                        List<String> list = new ArrayList<>();
                        list.add(paham);
                        whitelistByChannel.put(channel, list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when any listed name for the channel occurs as a substring of packageName, e.g. entry
     * "game" matches "com.x.game.y". A channel with no list, or a null packageName (its exception
     * is caught), gives false.
     */
    public boolean matchesBlacklist(String packageName, int fromChannel) {
        try {
            if (blacklistByChannel.containsKey(fromChannel)) {
                List<String> list = blacklistByChannel.get(fromChannel);
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    if (packageName.indexOf(list.get(i)) != -1) {
                        // 命中黑名单
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same substring test, but the exception path returns true. If no white-list entry
     * was ever parsed, the map is still null, the lookup throws, and every package counts as
     * matched. A channel absent from a non-null map gives false.
     */
    public boolean matchesWhitelist(String packageName, int fromChannel) {
        try {
            if (whitelistByChannel.containsKey(fromChannel)) {
                List<String> list = whitelistByChannel.get(fromChannel);
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    if (packageName.indexOf(list.get(i)) != -1) {
                        // 命中白名单
                        return true;
                    }
                }
            }
            // 无命中白名单
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
