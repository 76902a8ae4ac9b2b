/*
 * Handles the points SDK's result callbacks for the sign task in AlertSignDownActivity. A failure
 * shows a toast and logs the reason. A success marks the task finished and reports it through
 * sendSignFinish with the group and child positions. It then schedules one SignRewardRunnable five
 * seconds later.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Handler;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.shujunxsz.OnAddPointsListener;

/**
 * 点乐签到完成任务回调
 */
class SignAddPointsListener implements OnAddPointsListener{

    final AlertSignDownActivity activity;

    SignAddPointsListener(AlertSignDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addPointsFailed(String arg0) {
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("点乐完成签到任务失败" + arg0);
        }

        // Debug builds toast the raw reason a second time; otherwise only the generic "keep
        // trying" text is shown.
        if(LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast("完成签到任务失败" + arg0);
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
        // With no current task the success is ignored apart from the debug toast.
        if (activity.task != null) {
            if (LogUtil.debugEnabled) {
                LogUtil.log("dl完成任务 " + channelId + " " + confirmed);
            }
            activity.task.setCount(TaskStatus.FINISHED);
            activity.sendSignFinish(activity.groupPosition, activity.childPosition, activity.task.getDownloadUrl());
            // activity.loaded is shared with SignProgressReceiver's score-success path, so
            // whichever success arrives first is the only one that schedules a reward dialog.
            if (!activity.loaded) {
                activity.loaded = true;
                // The Handler uses the calling thread's Looper; the dialog appears 5000 ms later.
                new Handler().postDelayed(new SignRewardRunnable(this), 5000);
            }
        }
    }

}
