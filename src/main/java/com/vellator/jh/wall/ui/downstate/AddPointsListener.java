/*
 * Receives a points SDK's results for DownActivity. On success it marks the activity's current
 * offer completed, reports the finished install for the activity's position, and schedules one
 * delayed points dialog, guarded by the activity's pendingFlag. On failure it only shows a toast
 * and logs. The activity's offer, position and pendingFlag are shared state, read and written
 * here.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Handler;

import com.shujunxsz.OnAddPointsListener;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;

final class AddPointsListener implements OnAddPointsListener {
    /** Current activity */
    final DownActivity activity;

    /** Constructor for Add point listener */
    AddPointsListener(DownActivity activity) {
        this.activity = activity;

    }

    /** Handles event when points are added */
    @Override
    public void addPointsSucceeded(String orderNumber, String extra,
            int addPoints) {
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast(
                    "点乐完成任务成功");
        }
        // With no offer, success has no effect beyond the debug toast: no state change and no
        // dialog.
        if (activity.offer == null) {
            return;
        }
        LogUtil.log("DevInit.download:dl完成任务 " + orderNumber + " " + addPoints);
        activity.offer.setCount(TaskStatus.COMPLETED);
        activity.sendInstallFinished(activity.position,
                activity.offer.getDownloadUrl());
        // The flag is set before posting and is never cleared here, so repeated successes on the
        // same activity schedule a single dialog task.
        if (!activity.pendingFlag) {
            activity.pendingFlag = true;
            // A Handler created this way binds to the calling thread's Looper, so
            // AddPointsDialogTask runs on that thread after 5000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new AddPointsDialogTask(this), 5000);
        }
    }

    /** Handles event when points fail to be added */
    @Override
    public void addPointsFailed(String error) {
        // Debug builds show the SDK's error text, and other builds show a generic "keep trying"
        // message.
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast(
                    "完成任务失败" + error);
        } else {
            DbManager
                    .getInstance(activity)
                    .helper
                    .showToast("任务未完成,请继续体验~_~");
        }
        LogUtil.log("dl完成任务失败 " + error);
    }
}
