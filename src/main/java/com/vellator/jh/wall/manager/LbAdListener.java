/*
 * Converts the AppTask list from LbWallManager.getAdSignListByXsz into AdItems and posts them to
 * the Handler as message 1004; an error posts an empty list under the same code. No completed-task
 * filtering happens here, and the task's own status alone decides what is listed.
 */
package com.vellator.jh.wall.manager;

import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.TaskStatus;
import com.lb.lbsdkwall.manager.SignDataListener;
import com.lb.lbsdkwall.model.AppTask;

import java.util.ArrayList;
import java.util.List;

class LbAdListener implements SignDataListener {
    private final Handler handler;

    LbAdListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(List tasks) {
        List<AdItem> adItems = new ArrayList<>();

        // tasks must be non-null and hold AppTask elements, since it is cast and iterated
        // directly.
        for (AppTask at : (List<AppTask>) tasks) {
            AdItem item = new AdItem();
            item.setStatus((short) 3);
            item.setRatio(at.getScore());
            item.setAppId(String.valueOf(at.getUniqueKey()));
            item.setPriority(at.getPage()); //页面标识

            item.setTitle(at.getAppName()); //标题数据
            item.setCategory(at.getSize());
            item.setSummary(at.getTitle());
            item.setPackageName(at.getIcon()); //图标数据
            item.setDownloadUrl(at.getPackageName()); //包名数据
            item.setTags(at.getVersion());
            // The percent value goes into points as it is; getPoint is not applied in this
            // listener.
            item.setPoints(at.getPercent());
            item.setInstallUrl(at.getDateKey());
            item.setIconUrl(at.getDownloadUrl());
            item.setToken(at.getAwardName());

            // Status 0 gives EXECUTABLE and -1 gives PENDING, and both are listed; any other
            // status is dropped.
            int taskStatus = TaskStatus.PENDING;
            if (at.getStatus() == 0) {
                taskStatus = TaskStatus.EXECUTABLE;
            }
            item.setCount(taskStatus);
            if (at.getStatus() == 0 || at.getStatus() == -1) {
                item.setChannelInfo(at);
                adItems.add(item);
            }

        }


        Message msg = new Message();
        msg.what = 1004;
        msg.obj = adItems;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(String errMsg) {
        List<AdItem> adItems = new ArrayList<>(1);
        Message msg = new Message();
        msg.what = 1004;
        msg.obj = adItems;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }
}
