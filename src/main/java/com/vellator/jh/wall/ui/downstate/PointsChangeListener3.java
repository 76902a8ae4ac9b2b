/*
 * Treats any points-balance change as completion of AlertDownActivity's current task. It records
 * the install in DbManager, drops the task's compensation cache entry, marks the ad item finished
 * and broadcasts the finish. Unlike AddPointsListener2 it schedules no reward dialog.
 */
package com.vellator.jh.wall.ui.downstate;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.cy.cy.os.PointsChangeNotify;

/**
 * 有米任务完成回调
 */
class PointsChangeListener3 implements PointsChangeNotify {

    final AlertDownActivity activity;

    PointsChangeListener3(AlertDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointBalanceChange(float arg0) {
        // The new balance arg0 is never read; any change counts as success.
        LogUtil.log("youmi完成任务成功");
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("youmi完成任务成功");
        }
        // 显示任务完成的数据
        if (activity.adItem != null) {
            DbManager manager = DbManager.getInstance(activity);
            // Stores "true" under "install" plus the download URL, e.g. URL "a.b" gives key
            // "installa.b".
            manager.save(StringUtil.formatString("install%s", activity.adItem.getDownloadUrl()), "true");
            // Key is "cache" + URL + description, e.g. "a.b" and "x" give "cachea.bx".
            manager.getCompensationDao().remove(StringUtil.formatString("cache%s",
                    activity.adItem.getDownloadUrl() + activity.adItem.getDescription()));
            LogUtil.log("remove cache");
            activity.adItem.setCount(TaskStatus.FINISHED);
            activity.sendInstallFinishBroadcast(activity.position, activity.adItem.getDownloadUrl());
        }
    }

}
