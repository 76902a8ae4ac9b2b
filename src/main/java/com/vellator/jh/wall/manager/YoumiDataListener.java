/*
 * Converts a Youmi app summary list into AdItems and posts them as message 13. Each summary's
 * status is mapped to a TaskStatus. Finished, expired, status-4, sizeless, compensated and
 * blacklisted entries (channel 13) are dropped. Each remaining item gets a rating from base
 * points, a ratio from base plus extra points, and a price from the extra part, and the list is
 * then sorted by ratio. The raw summary is stored on the item, and AppSummaryResultHandler later
 * reads it through getAppSummary() to match by ad id.
 */
package com.vellator.jh.wall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.util.LogUtil;
import com.cy.cy.os.df.AppExtraTaskObjectList;
import com.cy.cy.os.df.AppSummaryDataInterface;
import com.cy.cy.os.df.AppSummaryObject;
import com.cy.cy.os.df.AppSummaryObjectList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class YoumiDataListener implements AppSummaryDataInterface {
    private final Map params;
    private final AdJhConfig config;
    private final Handler handler;

    YoumiDataListener(Map params, AdJhConfig config, Handler handler) {
        this.params = params;
        this.config = config;
        this.handler = handler;
    }

    @Override
    public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList obj) {
        List<AdItem> apps = new ArrayList<AdItem>();
        AppSummaryObject asm;
        AdItem item;
        if (obj != null && obj.size() > 0) {
            for (int j = 0; j < obj.size(); j++) {
                asm = obj.get(j);
                String desc = asm.getTaskSteps();
                item = null;
                int state = TaskState.TaskStatus.NOT_STARTED;
                int status = asm.getAdTaskStatus();
                // This status mapping matches the one in AppSummaryResultHandler, and unknown
                // codes fall back to NOT_STARTED.
                switch (status) {
                    case 0:
                        state = TaskState.TaskStatus.NOT_STARTED;
                        break;
                    case 1:
                        state = TaskState.TaskStatus.IN_PROGRESS;
                        break;
                    case 2:
                        state = TaskState.TaskStatus.COMPLETED;
                        break;

                    case 3:
                        state = TaskState.TaskStatus.EXPIRED;
                        break;
                    default:
                        state = TaskState.TaskStatus.NOT_STARTED;
                        break;
                }
                // Status 4 maps to NOT_STARTED in the switch, so it has to be excluded by its raw
                // code.
                if (state == TaskState.TaskStatus.COMPLETED || status == 4 || state == TaskState.TaskStatus.EXPIRED) {
                    continue;
                }

                if (TextUtils.isEmpty(asm.getAppSize())) {
                    continue;
                }

                String name = asm.getAppName();
                name = name.replaceAll("\\(\\w+\\)", "").replaceAll("（\\w+）", "")
                        .replaceAll("【.*】", "");
                // total holds the base points, and point adds every extra task's points on top.
                // With base 100 and extras of 50 and 30, point is 180 and pt is 50. The int cast
                // truncates after each addition.
                int total = asm.getPoints();
                // base points plus all extra task points
                int point = total;

                double pt = 0;
                AppExtraTaskObjectList list = asm.getExtraTaskList();
                if (list != null && list.size() > 0) {
                    for (int k = 0; k < list.size(); k++) {
                        double extra = list.get(k).getPoints();

                        point = (int) (point + extra);
                        if (k == 0) {
                            pt = extra;
                        }

                    }
                }

                item = new AdItem();
                item.setStatus((short) 2);
                // The weight comes from the first extra task's points, and it is 0 when there are
                // none.
                item.setWeight(JhWallManager.getPoint(pt));
                // The ad id is stored as maxClicks, the icon URL as packageName and the app
                // package name as downloadUrl.
                item.setMaxClicks(asm.getAdId());
                String size = asm.getAppSize();
                // A size of "20M" becomes "20MB".
                size = size.replace("M", "MB");
                item.setPackageName(asm.getIconUrl());
                item.setTitle(name);
                item.setCategory(size);

                item.setSummary(asm.getAdSlogan());

                item.setTags(String.valueOf(asm.getVersionCode()));

                item.setDownloadUrl(asm.getPackageName());
                item.setAppSummary(asm);

                item.setDescription(desc);

                boolean compensated = AdCompensation.isCompensated(params, item.getDownloadUrl(),
                        item.getSummary());
                if (compensated) {
                    continue;
                }
                if (config.matchesBlacklist(item.getTitle(), 13)) {
                    continue;
                }
                // For a user below LIMIT_POINT, total becomes 200 and point becomes at least 800.
                // For example, base 100 with extras of 80 gives a rating from 200, a ratio from
                // 800 and a price from 600.
                if (JhWallManager.getUserAvailablePoint() < JhWallManager.getLIMIT_POINT()) {
                    total = 200;
                    if (point < 800)
                        point = 800;
                }
                item.setRating(JhWallManager.getPoint(total));
                item.setRatio(JhWallManager.getPoint(point));
                // Unlike DuomengDataListener, the price here is computed from raw points before
                // scaling, and only when the extras push point above total.
                if (point > total) {
                    item.setPrice( JhWallManager.getPoint(point - total));
                }

                if (TaskState.TaskStatus.IN_PROGRESS == state
                        || TaskState.TaskStatus.NOT_STARTED == state)
                    apps.add(item);

            }
        }
        if (apps.size() > 0) {
            Collections.sort(apps, new YoumiAdComparator(this));
        }
        Message message = new Message();
        message.what = 13;
        message.obj = apps;
        message.arg1 = 0;

        handler.sendMessage(message);
    }

    @Override
    public void onLoadAppSumDataFailed() {
        // Both failure callbacks post an empty list as message 13 without forwarding the error
        // code, so the receiver sees no offers for this channel.
        LogUtil.log("加载失败广告3");
        List<AdItem> apps = new ArrayList<AdItem>(1);
        Message message = new Message();
        message.what = 13;
        message.obj = apps;
        message.arg1 = 0;

        handler.sendMessage(message);

    }

    @Override
    public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
        List<AdItem> apps = new ArrayList<AdItem>(1);
        Message message = new Message();
        message.what = 13;
        message.obj = apps;
        message.arg1 = 0;

        handler.sendMessage(message);
    }
}
