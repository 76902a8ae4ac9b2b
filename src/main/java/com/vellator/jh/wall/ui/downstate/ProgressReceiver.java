/*
 * Handles download broadcasts whose actions are prefixed with the activity's package name.
 * Progress for the package equal to appKey becomes a what=1 PROGRESS message on the activity's
 * handler. A score success marks the offer completed, reports it, and schedules
 * DelayedDialogStarter once, five seconds later.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.util.LogUtil;
import com.lb.lbsdkwall.message.WallMessage;

// Progress broadcast receiver
class ProgressReceiver extends BroadcastReceiver {
    final DownActivity activity;

    ProgressReceiver(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The add_downloading_app action is accepted but deliberately does nothing.
        if (action.equals(activity.getPackageName() + ".j_android.intent.action.add_downloading_app")) {
            return;
        }

        if (action.equals(activity.getPackageName() + ".action_app_download_progress")) {
            String pkgName = intent.getStringExtra("pack_name");
            // Progress for any other package is dropped. A missing progress extra reads as 0.
            if (pkgName.equals(activity.appKey)) {
                int progress = intent.getIntExtra("progress", 0);
                if (activity.handler != null) {
                    Message msg = activity.handler.obtainMessage();
                    msg.what = 1;
                    // Unlike the two download listeners, this message carries the package name, so
                    // the handler can key the progress on it.
                    msg.obj = new WallMessage(WallMessage.PROGRESS, 0, String.valueOf(progress), -1, pkgName, (short) 0);
                    activity.handler.sendMessage(msg);
                }
            }
        } else if (action.equals(activity.getPackageName() + ".action.add_score.success")) {
            String finishedPkg = intent.getStringExtra("pack_name");
            if (LogUtil.debugEnabled) {
                DbManager.getInstance(activity).helper.showToast("点乐完成任务成功");
            }
            if (activity.offer != null) {
                LogUtil.log("add_score.success:dl完成任务 " + finishedPkg);
                activity.offer.setCount(TaskState.TaskStatus.COMPLETED);
                activity.sendInstallFinished(activity.position, activity.offer.getDownloadUrl());
                // sendInstallFinished runs on every success broadcast. pendingFlag only limits the
                // delayed dialog to one per activity.
                if (!activity.pendingFlag) {
                    activity.pendingFlag = true;
                    // Handler() binds to the looper of the thread running onReceive, which for a
                    // context-registered receiver is normally the main thread.
                    new Handler().postDelayed(new DelayedDialogStarter(this), 5000);
                }
            }
        }
    }
}
