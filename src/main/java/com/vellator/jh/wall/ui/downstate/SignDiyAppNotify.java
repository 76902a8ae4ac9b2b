/*
 * Turns download events from this SDK notifier into what = 1 progress messages on
 * AlertSignDownActivity's signHandler. Only progress and download success are forwarded; start,
 * failure and install events are ignored. Messages are dropped while signHandler is null.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Message;

import com.cy.cy.os.df.DiyAppNotify;
import com.lb.lbsdkwall.message.WallMessage;

class SignDiyAppNotify implements DiyAppNotify {

    final AlertSignDownActivity activity;

    SignDiyAppNotify(AlertSignDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFailed(int id) {

    }

    @Override
    public void onDownloadProgressUpdate(int id, long arg1, long arg2, int progress, long arg4) {
        if (activity.signHandler != null) {
            Message msg = activity.signHandler.obtainMessage();
            msg.what = 1;
            // The source tag 2 marks this notifier, next to 1 from SignDownloadListener and 0 from
            // SignProgressReceiver. The package name is empty, so SignResultHandler updates the
            // task's own download URL instead.
            msg.obj = new WallMessage(WallMessage.TYPE_PROGRESS, id, String.valueOf(progress), -1, "", (short) 2);
            activity.signHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadStart(int id) {

    }

    @Override
    public void onDownloadSuccess(int id) {
        if (activity.signHandler != null) {
            Message msg = activity.signHandler.obtainMessage();
            msg.what = 1;
            // A finished download is reported as progress "100" so the view reaches full.
            msg.obj = new WallMessage(WallMessage.TYPE_PROGRESS, id, String.valueOf(100), -1, "", (short) 2);
            activity.signHandler.sendMessage(msg);
        }
    }

    @Override
    public void onInstallSuccess(int i) {

    }
}
