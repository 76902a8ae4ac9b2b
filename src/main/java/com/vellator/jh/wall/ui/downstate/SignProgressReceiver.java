/*
 * Handles broadcasts whose actions are prefixed with the host app's package name. A
 * download-progress broadcast for the activity's package becomes a what = 1 progress message,
 * tagged with source 0 and the package name, on signHandler. A score-success broadcast marks the
 * task finished and reports it with sendSignFinish. It then schedules one ScoreRewardRunnable five
 * seconds later.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.lb.lbsdkwall.message.WallMessage;

class SignProgressReceiver extends BroadcastReceiver {

    final AlertSignDownActivity activity;

    SignProgressReceiver(AlertSignDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(activity.getPackageName() + ".j_android.intent.action.add_downloading_app")) {
            // nothing to do for a newly added download
        } else if (action.equals(activity.getPackageName() + ".action_app_download_progress")) {
            // The "pack_name" extra must be present; progress for other packages is ignored.
            String packName = intent.getStringExtra("pack_name");
            if (packName.equals(activity.packageName)) {
                // A missing "progress" extra reads as 0.
                int progress = intent.getIntExtra("progress", 0);
                if (activity.signHandler != null) {
                    Message msg = activity.signHandler.obtainMessage();
                    msg.what = 1;
                    // Passing the package name makes SignResultHandler update that package's
                    // progress rather than the task's download URL.
                    msg.obj = new WallMessage(WallMessage.TYPE_PROGRESS, 0, String.valueOf(progress), -1, packName, (short) 0);
                    activity.signHandler.sendMessage(msg);
                }
            }
        } else if(action.equals(activity.getPackageName()+".action.add_score.success")){
            if (LogUtil.debugEnabled) {
                DbManager.getInstance(activity).helper.showToast("点乐完成签到任务成功");
            }
            if (activity.task != null) {
                activity.task.setCount(TaskStatus.FINISHED);
                activity.sendSignFinish(activity.groupPosition, activity.childPosition, activity.task.getDownloadUrl());
                // loaded is the same flag SignAddPointsListener checks, so only the first success
                // from either path schedules a dialog.
                if (!activity.loaded) {
                    activity.loaded = true;
                    new Handler().postDelayed(new ScoreRewardRunnable(this), 5000);
                }
            }
        }
    }
}
