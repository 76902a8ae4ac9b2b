/*
 * Listens for two sign-finish broadcasts for AlertSignDownActivity. The first marks the task
 * finished once and reports it with sendSignFinish2 using the positions in the broadcast. It
 * labels the progress view and then always closes the activity. The second passes its extras to
 * TaskHttpHelper.submitTask with signHandler to submit the task and leaves the activity open.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.service.TaskHttpHelper;
import com.vellator.jh.wall.util.LogUtil;

class SignFinishReceiver extends BroadcastReceiver {

    final AlertSignDownActivity activity;

    SignFinishReceiver(AlertSignDownActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("jhsdk.broadcastreceiverregister.sign.finish".equals(action)) {
            // finishRequested ensures the finish is reported only once per activity, even if the
            // broadcast repeats.
            if (activity.task != null && !activity.finishRequested) {
                activity.finishRequested = true;
                activity.task.setCount(TaskStatus.FINISHED);
                // Extras must be present; a missing int key reads as 0.
                int groupPosition = intent.getExtras().getInt("groupPosition");
                int childPosition = intent.getExtras().getInt("childPosition");
                String packageName = intent.getExtras().getString("packageName");
                LogUtil.log("完成了该任务:" + childPosition + " " + groupPosition+ " " + packageName);
                activity.sendSignFinish2(groupPosition, childPosition, packageName);
                if (activity.progressView != null) {
                    activity.progressView.setText("任务已完成");
                }
            }
            // Runs whether or not a task was set or already finished, so every matching broadcast
            // closes the activity.
            activity.finish();
        }else if("weijiasdk.broadcastreceiverregister.sign.finish".equals(action)){
            Bundle extras = intent.getExtras();
            int id = extras.getInt("id");
            String taskType = extras.getString("taskType");
            String packageName = extras.getString("packageName");
            int position = extras.getInt("position");
            int groupPosition = extras.getInt("groupPosition");
            int childPosition = extras.getInt("childPosition");
            // submitTask is always called with send = true from this receiver.
            boolean send = true;
            TaskHttpHelper.submitTask(activity, id, taskType, activity.signHandler, packageName, position, groupPosition, childPosition, send);
        }
    }

}
