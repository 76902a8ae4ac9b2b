/*
 * Converts the SDK's AdTask results into AdItem rows for the wall and posts them to a handler with
 * what 14. Each task's title is cleaned and its fields are copied into an item, with the icon,
 * package and download URL slots swapped. Its points are adjusted for users below the point limit,
 * and its featured state is set. Tasks with show type 2 stay out of the posted list, which is
 * sorted by points, highest first. A null result or an error posts an empty list instead.
 */
package com.vellator.jh.wall.manager;

import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.TaskState;
import com.lb.lbsdkwall.manager.AppListListener;
import com.lb.lbsdkwall.model.AdTask;
import com.lb.lbsdkwall.model.DepthEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class OfferListCallback implements AppListListener {
    private final Handler handler;

    OfferListCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(List adList) {
        Message msg;
        if (adList != null) {
            List list = new ArrayList();
            List hiddenList = new ArrayList();
            // The raw list is cast element by element, so any element that is not an AdTask throws
            // ClassCastException here.
            for (AdTask ad : (List<AdTask>) adList) {
                String title = ad.getTitle().replaceAll("\\(\\w+\\)","").replaceAll("（\\w+）","").replaceAll("【.*】","");
                AdItem item = new AdItem();
                // The task id is stored twice: as is in maxClicks, and as a string in appId.
                item.setMaxClicks(ad.getTaskId());
                item.setStatus((short) 3);
                item.setAppId(String.valueOf(ad.getTaskId()));
                // As in every other channel: the icon URL in packageName, the package in
                // downloadUrl, the APK URL in iconUrl.
                item.setIconUrl(ad.getDownloadUrl());
                item.setPackageName(ad.getIconUrl());
                item.setDownloadUrl(ad.getPackageName());
                item.setTitle(title);
                item.setCategory(ad.getSize());
                item.setSummary(ad.getSummary());
                // A depth entry under key 2 replaces the package set above, so later lookups
                // use that package.
                Map<Integer, DepthEntry> map = ad.getDepthMap();
                if (map != null) {
                    DepthEntry depth = map.get(2);
                    if (depth != null) {
                        item.setDownloadUrl(depth.getPackageName());
                    }
                }

                double point = ad.getPoint();
                double rate = ad.getRate();

                // Users below the point limit get a flat 2 points and a rate of at least 8: a rate
                // of 5 becomes 8, while a rate of 12 stays 12.
                if(JhWallManager.getUserAvailablePoint() < JhWallManager.getLIMIT_POINT()){
                    point = 2;
                    if(rate < 8){
                        rate = 8;
                    }
                }

                // Only state 1 with show type 0 is featured; every other combination, including
                // state 1 with show type 1, is normal.
                if (ad.getState() == 1 && ad.getShowType() == 0) {
                    item.setCount(TaskState.TaskStatus.FEATURED);
                } else {
                    item.setCount(TaskState.TaskStatus.NORMAL);
                }
                item.setTags(ad.getTags());
                item.setRating(point);
                item.setPrice(ad.getPrice());
                item.setDescription(ad.getDescription());
                item.setRatio(rate);
                item.setChannel(ad);
                if (ad.getShowType() == 2) {
                    hiddenList.add(item);
                    continue;
                }
                list.add(item);
            }

            if (list.size() > 0) {
                // Sorting happens after the show type 2 items were set aside, so only the posted
                // items are ordered.
                Collections.sort(list, new PointsDescComparator());
            }

            msg = new Message();
            msg.what = 14;
            msg.obj = list;
            msg.arg1 = 0;
            this.handler.sendMessage(msg);
        } else {
            // A null result is treated like an error: the receiver still gets a list under the
            // same what.
            List list = new ArrayList(1);
            msg = new Message();
            msg.what = 14;
            msg.obj = list;
            msg.arg1 = 0;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(String str) {
        List list = new ArrayList(1);
        Message msg = new Message();
        msg.what = 14;
        msg.obj = list;
        msg.arg1 = 0;
        this.handler.sendMessage(msg);
    }

}
