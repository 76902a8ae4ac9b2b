/*
 * Handles state replies for AlertSignDownActivity's sign task. Code 10031 carries an Integer
 * status: FINISHED labels the progress view and reports it with sendSignFinish, and any other
 * status shows the "keep trying" toast. Code 10030 toasts its text, and code 0 and other codes do
 * nothing.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;

class SignStateHandler extends Handler {

    final AlertSignDownActivity activity;

    SignStateHandler(AlertSignDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // nothing to do for this message
        } else if (msg.what == 10031) {
            if (msg.obj != null) {
                // msg.obj must be an Integer here; the status is compared against
                // TaskStatus.FINISHED.
                int what = (Integer) msg.obj;
                if (what == TaskStatus.FINISHED) {
                    if (activity.progressView != null) {
                        activity.progressView.setText("任务已完成");
                    }
                    // activity.task must be set when a FINISHED status arrives, since its download
                    // URL is read without a check.
                    activity.sendSignFinish(activity.groupPosition, activity.childPosition, activity.task.getDownloadUrl());
                } else {
                    DbManager.getInstance(activity).helper.showToast("任务未完成,请继续体验~_~");
                }
            }

        } else if (msg.what == 10030) {
            // Messages with a null object are ignored rather than shown as empty toasts.
            if (msg.obj != null) {
                DbManager.getInstance(activity).helper.showToast(msg.obj.toString());
            }
        }

    }

}
