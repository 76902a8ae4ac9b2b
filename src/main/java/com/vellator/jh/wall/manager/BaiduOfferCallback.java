/*
 * Turns a loaded batch of Baidu offers into sorted AdItem rows and hands them to the wall's
 * handler. The success callback rebuilds the shared BaiduOfferManager.offerMap from scratch. It
 * drops repeated download URLs, blacklisted or non-whitelisted descriptions and offers whose URL
 * is flagged as installed, prices the rest through JhWallManager.getPoint and sorts them by
 * points, highest first. Both callbacks post a message with what 15 and a list, so the receiver
 * handles a failed load as an empty one.
 */
package com.vellator.jh.wall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobads.appoffers.b.b.b_2;
import com.baidu.mobads.appoffers.b.c;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class BaiduOfferCallback implements b_2 {

    private final AdJhConfig taskFilter;
    private final Context context;
    private final Handler handler;

    BaiduOfferCallback(AdJhConfig taskFilter, Context context, Handler handler) {
        this.taskFilter = taskFilter;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void a(List<c> adList) {
        int len = adList.size();
        LogUtil.log("baidu load count:"+len);
        List<AdItem> result = new ArrayList(len);
        // The old map is emptied before it is replaced, so code still holding the previous
        // reference sees it empty rather than stale.
        if (BaiduOfferManager.offerMap != null) {
            BaiduOfferManager.offerMap.clear();
        }

        BaiduOfferManager.offerMap = new HashMap<>(len);
        // Download URLs seen so far in this batch. A URL is recorded before the filters run, so a
        // repeat is skipped even when its first occurrence was filtered out.
        ArrayList<String> values = new ArrayList<>();

        for (c ad : adList) {
            // Strips ASCII and full-width parenthesised runs of word characters, and everything
            // from the first 【 to the last 】. Since \w covers only ASCII letters, digits and
            // underscore, "Game(HD)【hot】" becomes "Game", while Chinese text in parentheses stays.
            String title = ad.a().replaceAll("\\(\\w+\\)","").replaceAll("（\\w+）","").replaceAll("【.*】","");
            String url = ad.g();
            if (values.contains(url)) {
                continue;
            }

            values.add(url);
            AdItem item = new AdItem();
            int price = ad.f();
            // Users below the point limit see every offer priced at 200 instead of its own price.
            if(JhWallManager.getUserAvailablePoint() < JhWallManager.getLIMIT_POINT()){
                price = 200;
            }
            item.setPackageName(ad.d());
            item.setTitle(title);
            // Integer division truncates, so a value of 5000 is shown as "4MB".
            item.setCategory(String.format("%dMB", ad.e() / 1024));
            item.setSummary(ad.b());
            item.setCount(TaskState.TaskStatus.NORMAL);
            item.setDownloadUrl(ad.g());
            item.setDescription(ad.c());
            item.setStatus((short)4);
            item.setCallback(ad);
            if (taskFilter.matchesBlacklist(item.getDescription(), 15)) {
                continue;
            }

            if(!taskFilter.matchesWhitelist(item.getDescription(),15)){
                continue;
            }

            // Offers whose download URL has a stored install flag of "true" are hidden.
            String isInstall = DbManager.getInstance(context).getString(StringUtil.formatString("install%s",item.getDownloadUrl()));
            if("true".equals(isInstall)){
                continue;
            }

            item.setRating(JhWallManager.getPoint(price));
            item.setRatio(JhWallManager.getPoint(price));
            // The map is keyed by package name. Two offers with the same package both stay in the
            // list, but only the later one stays in the map.
            BaiduOfferManager.offerMap.put(item.getPackageName(), ad);
            result.add(item);
        }

        if (result.size() > 0) {
            Collections.sort(result, new BaiduPointsComparator());
        }

        Message msg = new Message();
        msg.what = 15;
        msg.obj = result;
        msg.arg1 = 0;
        this.handler.sendMessage(msg);
    }


    @Override
    public void a(String str) {
        LogUtil.log("errorMessage:"+str);
        List<AdItem> list = new ArrayList(1);
        Message msg = new Message();
        msg.what = 15;
        msg.obj = list;
        msg.arg1 = 0;
        this.handler.sendMessage(msg);
    }
}
