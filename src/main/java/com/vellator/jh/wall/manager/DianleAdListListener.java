/*
 * Turns a Dianle ad list into sorted AdItems and posts them to the Handler as message 11. Each raw
 * map is filtered, its fields are copied into an AdItem, and its step rewards are summed. Its
 * display values are then scaled through JhWallManager.getPoint. Entries with a blank size are
 * removed, and compensated or blacklisted entries are left out. The failure callback posts an
 * empty list with the same code, so each callback results in exactly one message 11.
 */
package com.vellator.jh.wall.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.shujunxsz.GetAdListListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class DianleAdListListener implements GetAdListListener {
    /**
     * Holds the compensation records in COMPLETED state, in the form AdCompensation.isCompensated
     * reads them.
     */
    private final Map params;
    private final AdJhConfig config;
    private final Handler handler;

    DianleAdListListener(Map params, AdJhConfig config, Handler handler) {
        this.params = params;
        this.config = config;
        this.handler = handler;
    }

    @Override
    public void getAdListSucceeded(List list) {
        List<AdItem> apps = new ArrayList<AdItem>();
        if (list != null) {

            for (int k = 0; k < list.size(); k++) {
                Map tm = (Map) list.get(k);
                // An entry with an empty size is removed from the SDK's own list. The k-- keeps
                // the index on the element that shifted into this slot.
                if (TextUtils.isEmpty(tm.get("size").toString())) {
                    list.remove(tm);
                    k--;
                    continue;
                }
                String name = tm.get("name").toString();
                // Removes parenthesised word tags in ASCII or full-width brackets, plus any 【…】
                // span, so "Game(VIP)【hot】" becomes "Game". The 【.*】 pattern is greedy, so
                // "A【x】B【y】" becomes "A".
                name = name.replaceAll("\\(\\w+\\)", "").replaceAll("（\\w+）", "")
                        .replaceAll("【.*】", "");
                AdItem item = new AdItem();
                item.setStatus((short) 0);
                item.setExtraParams(tm);
                // Dianle fields are stored as follows: seq as maxClicks, icon as packageName, size
                // as category, ver as tags, pack_name as downloadUrl, description as screenshots
                // and thumbnail as bannerUrl.
                item.setMaxClicks(Integer.parseInt(tm.get("seq").toString()));
                item.setPackageName(tm.get("icon").toString());
                item.setTitle(name);
                item.setCategory(tm.get("size").toString());
                item.setTags(tm.get("ver").toString());
                item.setDownloadUrl(tm.get("pack_name").toString());
                item.setScreenshots(tm.get("description").toString());
                item.setBannerUrl(tm.get("thumbnail").toString());
                String desc = tm.get("setup_tips").toString();
                desc = StringUtil.stripHtml(desc);
                item.setDescription(desc);
                // total sums step_rmb over all tasks and becomes the price. sum holds total_number
                // and becomes the ratio, which is the sort key.
                double total = 0;
                float sum = 0;// 总结算
                try {
                    if (tm.containsKey("total_number")) {
                        sum = StringUtil.toFloat(tm.get("total_number"));
                    }
                    JSONArray tasks = new JSONArray(tm.get("tasks").toString());
                    if (tasks != null && tasks.length() > 0) {
                        for (int i = 0; i < tasks.length(); i++) {
                            float points = (float) tasks.getJSONObject(i).optDouble("step_rmb");
                            total += points;
                            // The first task's reward also becomes the item's weight.
                            if (i == 0) {
                                item.setWeight(JhWallManager.getPoint(points));
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                double point = StringUtil.toDouble(tm.get("number"));
                // When the user's available points are below LIMIT_POINT, the rating base is
                // forced to 200 whatever the value of number.
                if (JhWallManager.getUserAvailablePoint()< JhWallManager.getLIMIT_POINT()) {
                    point = 200;
                }
                item.setRating(JhWallManager.getPoint(point));
                item.setPrice(JhWallManager.getPoint(total));
                item.setSummary(tm.get("text").toString());
                boolean compensated = AdCompensation.isCompensated(params, item.getDownloadUrl(),
                        item.getSummary());
                // A compensated item is marked COMPLETED, and the next condition then leaves it
                // out of the result.
                if (compensated) {
                    item.setCount(TaskState.TaskStatus.COMPLETED);
                }

                // 11 is this channel's id, both in the blacklist check and in the config's channel
                // index.
                if (item.getCount() != TaskState.TaskStatus.COMPLETED && !config.matchesBlacklist(item.getTitle(), 11)) {

                    // For a user below the limit, a total_number of 500 is raised to 800 before
                    // scaling, while 1200 stays at 1200.
                    if (JhWallManager.getUserAvailablePoint()< JhWallManager.getLIMIT_POINT()) {
                        if (sum<800)
                            sum = 800;
                    }

                    item.setRatio(JhWallManager.getPoint(sum));
                    apps.add(item);
                }
            }
        }
        if (apps.size() > 0) {
            Collections.sort(apps, new DianleAdComparator(this));
        }
        Message message = new Message();
        message.what = 11;
        message.obj = apps;
        message.arg1 = 0;

        handler.sendMessage(message);
    }

    @Override
    public void getAdListFailed(String reason) {
        // Logs the reason and posts an empty list, so the receiver treats the channel as loaded
        // with no offers.
        LogUtil.log("点乐:" + reason);
        List<AdItem> apps = new ArrayList<AdItem>(1);
        Message message = new Message();
        message.what = 11;
        message.obj = apps;
        message.arg1 = 0;

        handler.sendMessage(message);

    }
}
