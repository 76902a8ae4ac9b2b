/*
 * Receives install broadcasts for AlertDownActivity and branches on the action. The jhsdk finish
 * action marks adItem completed and records the install once, guarded by installReported. It then
 * re-broadcasts the position and package, and finishes the activity on every arrival. The
 * weijiasdk finish action forwards its bundle fields to TaskHttpHelper.submitTask with the
 * activity's handler. The jhsdk expiry action marks adItem expired and finishes the activity only
 * if it was not already expired.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.service.TaskHttpHelper;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

final class InstallReceiver2 extends BroadcastReceiver {
    /** Current activity */
    final AlertDownActivity activity;

    /** Constructor of InstallReceiver2 */
    InstallReceiver2(AlertDownActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "jhsdk.broadcastreceiverregister.install.finish")) {
            /* 安装完成 */
            if (!activity.installReported) {
                // The flag is set first, so a repeated finish broadcast skips all reporting but
                // still reaches the finish call below.
                activity.installReported = true;
                activity.adItem.setCount(TaskStatus.COMPLETED);
                // Bundle.getInt returns 0 when "position" is absent, and getString returns null
                // for a missing packageName.
                int position = intent.getExtras().getInt("position");
                String packageName = intent.getExtras().getString("packageName");
                if (LogUtil.debugEnabled) {
                    LogUtil.log("完成了该任务:" + position + " " + packageName);
                }
                // Saves "true" under the same "install%s" URL key that the completion listeners
                // use.
                DbManager.getInstance(activity).save(
                        StringUtil.formatString("install%s",
                                activity.adItem.getDownloadUrl()), "true");
                activity.sendInstallFinish2Broadcast(position, packageName);
                if (activity.progressText != null)
                    activity.progressText.setText("任务已完成");
            }
            // This sits outside the guard, so any finish broadcast closes the activity.
            activity.finish();
        } else if (intent.getAction().equals(
                "weijiasdk.broadcastreceiverregister.install.finish")) {
            /* 安装完成 */
            Bundle bundle = intent.getExtras();
            // Missing int extras read as 0 and missing strings as null. They are forwarded as
            // read.
            int id = bundle.getInt("id");
            String taskType = bundle.getString("taskType");
            String packageName = bundle.getString("packageName");
            int position = bundle.getInt("position");
            int groupPosition = bundle.getInt("groupPosition");
            int childPosition = bundle.getInt("childPosition");

            // The activity's handler is passed along with the six extras.
            TaskHttpHelper.submitTask(activity, id, taskType, activity.handler,
                    packageName, position, groupPosition, childPosition, true);
        } else if (intent.getAction().equals(
                "jhsdk.broadcastreceiverregister.install.out")) {
            /* 任务过期 */
            if (activity.adItem.getCount() != TaskStatus.EXPIRED) {
                // Checking the current state makes expiry one-shot. Unlike the finish branch,
                // finish() is also inside the guard, so a repeated expiry broadcast does nothing.
                activity.adItem.setCount(TaskStatus.EXPIRED);
                int position = intent.getExtras().getInt("position");
                String packageName = intent.getExtras().getString("packageName");
                LogUtil.log("过期该任务:" + position + " " + packageName);
                activity.sendInstallOut2Broadcast(position, packageName);
                activity.finish();
            }
        }
    }
}
