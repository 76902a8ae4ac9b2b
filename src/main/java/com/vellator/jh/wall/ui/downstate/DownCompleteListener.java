/*
 * Handles an offer SDK's completion result for DownActivity. On success with an offer present, it
 * saves an install marker keyed by the offer's download URL and removes the compensation entry
 * keyed by URL plus description. It then marks the offer completed and reports the finished
 * install for the activity's position. Finally it starts ShowDialogServer with the formatted
 * points and the stored start package name, once per resumed flag. On error it only shows toasts
 * and logs.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;

import cn.dow.android.listener.DataListener;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

final class DownCompleteListener implements DataListener {
    /** Current activity */
    final DownActivity activity;

    /** Constructor for dm completion listener */
    DownCompleteListener(DownActivity activity) {
        this.activity = activity;
    }

    /** Handles event when dm SDK reports the task as completed */
    @Override
    public void onResponse(Object... arg0) {
        // Logged before the offer check, so it appears even when there is no offer to update.
        LogUtil.log("dm完成任务成功");
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast(
                    "dm完成任务成功");
        }
        if (activity.offer == null) {
            return;
        }
        DbManager dm = DbManager.getInstance(activity);
        // Saves "true" under a key formatted from "install%s" and the download URL.
        dm.save(StringUtil.formatString("install%s",
                activity.offer.getDownloadUrl()), "true");
        // The key joins the URL and the description before formatting. A mismatch in either leaves
        // the cached entry in place.
        dm.getCompensationDao().remove(
                StringUtil.formatString(
                        "cache%s",
                        activity.offer.getDownloadUrl()
                                + activity.offer.getDescription()));
        LogUtil.log("remove cache");
        activity.offer.setCount(TaskStatus.COMPLETED);
        activity.sendInstallFinished(activity.position,
                activity.offer.getDownloadUrl());
        // The dialog starts immediately. Because resumed is never reset here, repeated responses
        // start only one dialog.
        if (!activity.resumed) {
            activity.resumed = true;
            Intent intent = new Intent(activity, ShowDialogServer.class);
            intent.putExtra(
                    "point",
                    NumberUtil.formatProduct(
                            activity.offer.getRating(),
                            activity.devApp.getPointRate()));
            intent.putExtra("killPackageName", WallManager.getInstance(activity).getValue("startPackageName"));
            activity.startService(intent);
        }
    }

    /** Handles event when dm SDK fails to complete the task */
    @Override
    public void onError(String arg0) {
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast(
                    "dm完成任务失败" + arg0);
        }
        // In debug builds both this toast and the one above appear, and other builds show only the
        // generic "keep trying" text.
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast(
                    "完成任务失败" + arg0);
        } else {
            DbManager
                    .getInstance(activity)
                    .helper
                    .showToast("任务未完成,请继续体验~_~");
        }
        LogUtil.log("dm完成任务失败");
    }

}
