/*
 * Handles the points SDK's result callbacks for the download task shown in AlertDownActivity. A
 * failure shows a toast and logs the reason. A success marks the activity's ad item finished and
 * broadcasts the finish for its list position and download URL. It then schedules one
 * ShowDialogRunnable five seconds later to show the reward dialog.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Handler;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.shujunxsz.OnAddPointsListener;

/**
 * 点乐下载任务完成回调
 */
class AddPointsListener2 implements OnAddPointsListener {

    /**
     * Owning activity; its adItem, position, hasPendingCheck and devApp are read and written
     * directly from these callbacks.
     */
    final AlertDownActivity activity;

    AddPointsListener2(AlertDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addPointsFailed(String arg0) {
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("点乐完成任务失败" + arg0);
        }

        // In debug mode a second toast repeats the raw failure reason; otherwise the user only
        // sees the generic "keep trying" message.
        if(LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("完成任务失败" + arg0);
        }else{
            DbManager.getInstance(activity).helper.showToast("任务未完成,请继续体验~_~");
        }
        LogUtil.log("dl完成任务失败 " + arg0);
    }

    @Override
    public void addPointsSucceeded(String channelId, String showCheckMessage, int confirmed) {

        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("点乐完成任务成功");
        }

        // 显示任务完成的数据
        if (activity.adItem != null) {
            LogUtil.log("DevInit.download:dl完成任务 " + channelId + " " + confirmed);
            activity.adItem.setCount(TaskStatus.FINISHED);
            activity.sendInstallFinishBroadcast(activity.position, activity.adItem.getDownloadUrl());
            // hasPendingCheck is set before posting, so further success callbacks while it stays
            // true schedule no extra dialog.
            if (!activity.hasPendingCheck) {
                activity.hasPendingCheck = true;
                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one; the dialog runs 5000 ms later.
                new Handler().postDelayed(new ShowDialogRunnable(this), 5000);
            }
        }
    }
}
