/*
 * Converts the Duomeng ad list into AdItems and posts them as message 12, sorted by ratio from
 * high to low. Each map with a non-empty size has its title cleaned and its fields mapped.
 * Compensated or blacklisted entries are skipped. Each remaining item gets a rating from its first
 * task's point, a ratio from its overall point, and a price from the difference between the two.
 * An error, or a null response, still posts an empty list.
 */
package com.vellator.jh.wall.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dow.android.listener.DataListener;

import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DuomengDataListener implements DataListener {
    private final Map params;
    private final AdJhConfig config;
    private final Handler handler;
    final DuomengAdLoader owner;

    DuomengDataListener(DuomengAdLoader owner, Map params, AdJhConfig config, Handler handler) {
        this.owner = owner;
        this.params = params;
        this.config = config;
        this.handler = handler;
    }

    @Override
    public void onResponse(Object... response) {

        LogUtil.log("initDuomeng onSuccess");
        List<AdItem> apps = new ArrayList<AdItem>();
        if (response != null) {
            // Only the first response argument is read, and it must be a List of Maps.
            List list = (List) response[0];
            if (list != null) {
                for (int k = 0; k < list.size(); k++) {
                    Map tm = (Map) list.get(k);
                    // A sizeless entry is removed from the SDK list, and the index steps back to
                    // the element that moved into this slot.
                    if (TextUtils.isEmpty(tm.get("size").toString())) {
                        list.remove(tm);
                        k--;
                        continue;
                    }
                    String name = tm.get("name").toString();
                    name = name.replaceAll("\\(\\w+\\)", "").replaceAll("（\\w+）", "")
                            .replaceAll("【.*】", "");
                    AdItem item = new AdItem();
                    item.setStatus((short) 1);
                    item.setHeaders(tm);
                    item.setMaxClicks(Integer.parseInt(tm.get("id").toString()));
                    item.setPackageName(tm.get("logo").toString());
                    item.setTitle(name);
                    // Every "M" in the size is widened, so "12M" becomes "12MB".
                    item.setCategory(tm.get("size").toString().replace("M", "MB"));
                    item.setSummary(tm.get("brife_desc").toString());
                    item.setTags(tm.get("ver").toString());
                    item.setDownloadUrl(tm.get("pack_name").toString());

                    item.setScreenshots(tm.get("description").toString());
                    String desc = tm.get("setup_tips").toString();
                    item.setDescription(desc);
                    // total is the first task's point. It stays 0 when tasks is empty, and also
                    // when parsing fails, because the exception is swallowed.
                    int total = 0;

                    String responsedata = tm.get("tasks").toString();
                    try {
                        JSONArray ja = new JSONArray(responsedata);
                        if (ja != null && ja.length() > 0) {
                            if (ja.length() > 0) {
                                JSONObject jo = ja.getJSONObject(0);
                                total = jo.optInt("point");
                            }
                        }

                    } catch (Exception e) {

                    }

                    // Unlike the Dianle path, compensated items and items blacklisted under
                    // channel 12 are dropped outright.
                    boolean compensated = AdCompensation.isCompensated(params, item.getDownloadUrl(),
                            item.getSummary());
                    if (compensated) {
                        continue;
                    }

                    if (config.matchesBlacklist(item.getTitle(), 12)) {
                        continue;
                    }

                    double point = StringUtil.toDouble(tm.get("point"));
                    // For a user below LIMIT_POINT, the rating base becomes 200 and the ratio
                    // becomes at least 800, so a point of 300 becomes 800.
                    if (JhWallManager.getUserAvailablePoint()  < JhWallManager.getLIMIT_POINT()) {
                        total = 200;
                        if (point < 800) {
                            point = 800;
                        }
                    }
                    item.setRating(JhWallManager.getPoint(total));
                    item.setRatio(JhWallManager.getPoint(point));
                    // The price is set only when the scaled ratio exceeds the scaled rating, and
                    // it equals their difference in scaled units.
                    if (item.getRatio() > item.getRating()) {
                        item.setPrice(item.getRatio() - item.getRating());
                    }

                    apps.add(item);
                }
            }
        }
        if (apps.size() > 0) {
            Collections.sort(apps, new DuomengAdComparator(this));
        }
        Message message = new Message();
        message.what = 12;
        message.obj = apps;
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onError(String reason) {
        List<AdItem> apps = new ArrayList<AdItem>(1);
        Message message = new Message();
        message.what = 12;
        message.obj = apps;
        message.arg1 = 0;

        handler.sendMessage(message);
    }
}
