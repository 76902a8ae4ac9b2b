/*
 * Turns the task list from DevInit.getTaskAdList into AdItems and posts them to the Handler as
 * message 1001; a failure posts an empty list under the same code. Each raw element is a Map with
 * string keys such as size, name, pack_name and date_diff. The listener also changes that raw list
 * and its maps in place.
 */
package com.vellator.jh.wall.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.shujunxsz.GetAdTaskListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DianleAdListener implements GetAdTaskListListener {
    private final Map adMap;
    private final Handler handler;

    DianleAdListener(Map adMap, Handler handler) {
        this.adMap = adMap;
        this.handler = handler;
    }

    @Override
    public void getAdListSucceeded(List ads) {
        //重新加载广告列表到广告箱
        List<AdItem> adItems = new ArrayList<>();
        if (ads != null) {
            for (int k = 0; k < ads.size(); k++) {
                Map singleAd = (Map) ads.get(k);

                // Entries with an empty size are removed from the SDK's own list, and k steps back
                // so the element shifted into this index is still visited. Every key read here and
                // below must be present, since toString is called on its value.
                if (TextUtils.isEmpty(singleAd.get("size").toString())) {
                    ads.remove(singleAd);
                    k--;
                } else {
                    AdItem item = new AdItem();
                    item.setStatus((short) 0);
                    item.setExtraParams(singleAd);
                    item.setInstallUrl(singleAd.get("due_date").toString());
                    item.setPackageName(singleAd.get("icon").toString());
                    item.setTitle(singleAd.get("name").toString());
                    item.setSummary(singleAd.get("text").toString());
                    item.setTags(singleAd.get("ver").toString());
                    item.setDownloadUrl(singleAd.get("pack_name").toString());
                    item.setCategory(singleAd.get("size").toString());
                    String taskName = singleAd.get("text").toString();
                    item.setToken(taskName);
                    // A date_diff of zero or less makes the task EXECUTABLE, and anything greater
                    // leaves it PENDING; for example, 0 gives EXECUTABLE and 3 gives PENDING.
                    int date_diff = StringUtil.toInt(singleAd.get("date_diff").toString());
                    String date = singleAd.get("due_date").toString();
                    int firstOpen = TaskStatus.PENDING;
                    if (date_diff <= 0)
                    {
                        firstOpen = TaskStatus.EXECUTABLE;
                    }
                    item.setCount(firstOpen);
                    // The raw point value comes from the number key and is rescaled two lines
                    // below through JhWallManager.getPoint.
                    item.setPoints(StringUtil.toDouble(singleAd.get("number")));
                    item.setInstallUrl(date);
                    item.setPoints(JhWallManager.getPoint(item.getPoints()));
                    // Completed tasks that match on package name and task text are skipped before
                    // they are added or tagged.
                    if (AdCompensation.isCompensated(adMap, item.getDownloadUrl(), item.getToken())) {
                        continue;
                    }
                    adItems.add(item);
                    // The channel tag is written into the raw map only for entries that were
                    // listed.
                    singleAd.put("qudao_type","dianle");
                }

            }
        }
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = adItems;
        msg.arg1 = 0;
        handler.sendMessage(msg);

    }

    @Override
    public void getAdListFailed(String msg) {
        // The SDK message is only logged; the receiver gets an empty 1001 list either way.
        LogUtil.log("点乐签到加载失败" + msg);
        List<AdItem> adItems = new ArrayList<>(1);
        Message msgg = new Message();
        msgg.what = 1001;
        msgg.obj = adItems;
        msgg.arg1 = 0;

        handler.sendMessage(msgg);
    }

}
