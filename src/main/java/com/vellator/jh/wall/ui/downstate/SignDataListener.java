/*
 * Receives completion results for the sign task in AlertSignDownActivity. An error toasts and
 * logs. A response records the sign in DbManager, removes the task's compensation cache entry,
 * marks the task finished and reports it with sendSignFinish. It then starts the reward dialog
 * service at once, at most once while activity.resumed stays true.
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

class SignDataListener implements DataListener {

    final AlertSignDownActivity activity;

    SignDataListener(AlertSignDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode) {
        // Debug builds toast the error code twice with different prefixes; release builds show
        // only the generic "keep trying" text.
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("dm完成任务失败" + errorCode);
        }

        if(LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("完成任务失败" + errorCode);
        }else{
            DbManager.getInstance(activity).helper.showToast("任务未完成,请继续体验~_~");
        }

        // The error code goes only to the toasts, not to this log line.
        LogUtil.log("dm完成任务失败");
    }

    @Override
    public void onResponse(Object... object) {
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("dm完成任务成功");
        }

        LogUtil.log("dm完成任务成功");
        if (activity.task != null) {
            DbManager manager = DbManager.getInstance(activity);
            // Stores "true" under "appSign" plus the download URL, e.g. "a.b" gives "appSigna.b".
            manager.save(StringUtil.formatString("appSign%s", activity.task.getDownloadUrl()), "true");
            // Removes the entry keyed "cache" + URL + description, the same key form the download
            // flow uses.
            manager.getCompensationDao()
                    .remove(StringUtil.formatString("cache%s", activity.task.getDownloadUrl() + activity.task.getDescription()));
            LogUtil.log("remove cache");

            activity.task.setCount(TaskStatus.FINISHED);
            activity.sendSignFinish(activity.groupPosition, activity.childPosition, activity.task.getDownloadUrl());
            // resumed is set before starting the service, so repeated responses open only one
            // dialog; there is no five-second delay on this path.
            if (!activity.resumed) {
                activity.resumed = true;
                Intent serv = new Intent(activity, ShowDialogServer.class);
                // Points are passed at a fixed rate of 1, not scaled by any app point rate.
                serv.putExtra("point", NumberUtil.formatProduct(activity.task.getPoints(), 1f));
                DbManager manager2 = DbManager.getInstance(activity);
                serv.putExtra("killPackageName", WallManager.getInstance(activity).getValue("startPackageName"));
                activity.startService(serv);
            }
        }
    }

}
