/*
 * Handles three install broadcasts for DownActivity. The jhsdk finish action marks the offer
 * completed once, stores and reports it, and closes the screen unless a deep task remains. The
 * weijiasdk finish action submits the task over HTTP using the broadcast's extras. The jhsdk out
 * action marks the offer expired once and closes the screen.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.service.TaskHttpHelper;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

// Install broadcast receiver
class InstallReceiver extends BroadcastReceiver {
    final DownActivity activity;

    InstallReceiver(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("jhsdk.broadcastreceiverregister.install.finish")) {
            // finishedFlag makes a repeated finish broadcast skip saving and reporting. It still
            // reaches the close check below.
            if (!activity.finishedFlag) {
                activity.finishedFlag = true;
                activity.offer.setCount(TaskState.TaskStatus.COMPLETED);
                int position = intent.getExtras().getInt("position");
                String pkgName = intent.getExtras().getString("packageName");
                if (LogUtil.debugEnabled) {
                    LogUtil.log("完成了该任务:" + position + " " + pkgName);
                }
                DbManager.getInstance(activity).save(
                        StringUtil.formatString("install%s", activity.offer.getDownloadUrl()), "true");
                activity.sendInstallFinish2(position, pkgName);
                if (activity.statusText != null) {
                    activity.statusText.setText("任务已完成");
                }
            }
            // Offers whose status is not 3 always close. Status-3 offers close only when their
            // deep point is 0.0, so a pending deep task keeps the screen open. WJGameActivity uses
            // the same rule.
            if (activity.offer.getStatus() != 3) {
                activity.finish();
            }
            if (activity.offer.getStatus() == 3) {
                if (activity.offer.getChannel().getDeepPoint() == 0.0) {
                    activity.finish();
                }
            }
        } else if (intent.getAction().equals("weijiasdk.broadcastreceiverregister.install.finish")) {
            Bundle extras = intent.getExtras();
            int taskId = extras.getInt("id");
            String taskType = extras.getString("taskType");
            String pkgName = extras.getString("packageName");
            // Bundle getInt returns 0 for a missing key, so absent positions or ids are submitted
            // as 0.
            int position = extras.getInt("position");
            int position1 = extras.getInt("groupPosition");
            int position2 = extras.getInt("childPosition");
            TaskHttpHelper.submitTask(activity, taskId, taskType, activity.handler, pkgName, position, position1, position2, true);
        } else if (intent.getAction().equals("jhsdk.broadcastreceiverregister.install.out")) {
            // Comparing before setting makes expiry run once per offer. Unlike the finish branch,
            // this log is not gated on debugEnabled.
            if (activity.offer.getCount() != TaskState.TaskStatus.EXPIRED) {
                activity.offer.setCount(TaskState.TaskStatus.EXPIRED);
                int position = intent.getExtras().getInt("position");
                String pkgName = intent.getExtras().getString("packageName");
                LogUtil.log("过期该任务:" + position + " " + pkgName);
                activity.sendInstallOut2(position, pkgName);
                activity.finish();
            }
        }
    }
}
