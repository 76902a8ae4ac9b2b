/*
 * Handles an offer SDK's completion result for AlertDownActivity. On success with an adItem
 * present, it saves an install marker keyed by download URL and drops the compensation cache entry
 * for the item. It then marks the item completed, broadcasts the finished install, and starts the
 * points dialog at once, guarded by the activity's resumed flag. On error it only shows toasts and
 * logs.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;

import cn.dow.android.listener.DataListener;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;
import com.vellator.jh.wall.util.StringUtil;

final class DmCompleteListener implements DataListener {
    /** Current activity */
    final AlertDownActivity activity;

    /** Constructor of Dm complete event */
    DmCompleteListener(AlertDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object... arg0) {
        LogUtil.log("dm完成任务成功");
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("dm完成任务成功");
        }
        // Without an adItem, nothing is saved or broadcast after the log and debug toast.
        if (activity.adItem == null) {
            return;
        }
        DbManager dm = DbManager.getInstance(activity);
        // Saves "true" under a key built from "install%s" and the download URL.
        dm.save(StringUtil.formatString("install%s", activity.adItem.getDownloadUrl()), "true");
        // The removal key formats the download URL concatenated with the description, so both must
        // match the values used when the entry was stored.
        dm.getCompensationDao().remove(
                StringUtil.formatString("cache%s",
                        activity.adItem.getDownloadUrl() + activity.adItem.getDescription()));
        LogUtil.log("remove cache");
        activity.adItem.setCount(TaskStatus.COMPLETED);
        activity.sendInstallFinishBroadcast(activity.position, activity.adItem.getDownloadUrl());
        // There is no delay here, unlike the points listeners. Because resumed stays true, later
        // successes do not start the dialog again.
        if (!activity.resumed) {
            activity.resumed = true;
            Intent intent = new Intent(activity, ShowDialogServer.class);
            intent.putExtra("point",
                    NumberUtil.formatProduct(activity.adItem.getRating(), activity.devApp.getPointRate()));
            intent.putExtra("killPackageName", WallManager.getInstance(activity).getValue("startPackageName"));
            activity.startService(intent);
        }
    }

    @Override
    public void onError(String arg0) {
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("dm完成任务失败" + arg0);
        }
        // Debug builds show two toasts in a row, the dm-specific one and the general one. Other
        // builds show only the generic message.
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("完成任务失败" + arg0);
        } else {
            DbManager.getInstance(activity).helper.showToast("任务未完成,请继续体验~_~");
        }
        LogUtil.log("dm完成任务失败");
    }

}
