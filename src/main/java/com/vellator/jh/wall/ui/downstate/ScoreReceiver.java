/*
 * Listens for broadcasts whose actions are prefixed with the activity's own package name. The
 * add-downloading action is accepted but ignored. The progress action forwards a percentage for
 * the matching package as a what=1 WallMessage. The add-score success action marks adItem
 * completed, broadcasts the finished install, and schedules ScoreDialogTask after 5000 ms, once
 * per hasPendingCheck flag.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lb.lbsdkwall.message.WallMessage;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;

final class ScoreReceiver extends BroadcastReceiver {
    /** Current activity */
    final AlertDownActivity activity;

    /** Constructor of add score receiver */
    ScoreReceiver(AlertDownActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This action is matched explicitly, with an empty body.
        if (action.equals(activity.getPackageName()
                + ".j_android.intent.action.add_downloading_app")) {

        } else if (action.equals(activity.getPackageName()
                + ".action_app_download_progress")) {
            String pn = intent.getStringExtra("pack_name");
            // Progress for packages other than the activity's packageName is ignored.
            if (pn.equals(activity.packageName)) {
                // The default is 0 when the "progress" extra is missing.
                int progress = intent.getIntExtra("progress", 0);
                if (activity.handler != null) {
                    Message msg = activity.handler.obtainMessage();
                    msg.what = 1;
                    // The task id is 0 and the short tag is 0. The package name travels in the
                    // message so the consumer can match by package.
                    WallMessage downLoadState = new WallMessage(
                            WallMessage.PROGRESS, 0, String.valueOf(progress),
                            -1, pn, (short) 0);
                    msg.obj = downLoadState;
                    activity.handler.sendMessage(msg);
                }
            }
        } else if (action.equals(activity.getPackageName()
                + ".action.add_score.success")) {
            String pn = intent.getStringExtra("pack_name");
            if (LogUtil.debugEnabled) {
                DbManager.getInstance(activity).helper.showToast(
                        "点乐完成任务成功");
            }
            // Without an adItem, success changes nothing after the debug toast.
            if (activity.adItem == null) {
                return;
            }
            LogUtil.log("add_score.success:dl完成任务 " + pn);
            activity.adItem.setCount(TaskStatus.COMPLETED);
            activity.sendInstallFinishBroadcast(
                    activity.position,
                    activity.adItem.getDownloadUrl());
            // The flag is set before posting and is not cleared here, so repeated success
            // broadcasts schedule one dialog.
            if (!activity.hasPendingCheck) {
                activity.hasPendingCheck = true;
                // The Handler binds to the receiving thread's Looper, and the dialog task runs
                // there 5000 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new ScoreDialogTask(this),
                        5000);
            }
        }
    }
}
