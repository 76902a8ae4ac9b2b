/*
 * Turns download callbacks into what=1 handler messages for AlertDownActivity. Each message
 * carries a PROGRESS WallMessage whose content is the percentage as text. Success sends a fixed
 * "100", and the other events are ignored.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Message;

import com.cy.cy.os.df.DiyAppNotify;

import com.lb.lbsdkwall.message.WallMessage;

final class DiyAppListener implements DiyAppNotify {
    /** Current activity using this listener */
    final AlertDownActivity activity;

    /** Constructor for listener of diy apps */
    DiyAppListener(AlertDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFailed(int TaskId) {
    }

    @Override
    public void onDownloadProgressUpdate(int TaskId, long id, long current,
            int per, long total) {
        // With no handler set, the update is dropped.
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            // The package name is empty and the trailing short is 2, where
            // DownloadProgressListener2 passes 1 and ScoreReceiver passes 0.
            WallMessage downLoadState = new WallMessage(WallMessage.PROGRESS,
                    TaskId, String.valueOf(per), -1, "", (short) 2);
            msg.obj = downLoadState;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadStart(int arg0) {
    }

    @Override
    public void onDownloadSuccess(int TaskId) {
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            WallMessage downLoadState = new WallMessage(WallMessage.PROGRESS,
                    TaskId, String.valueOf(100), -1, "", (short) 2);
            msg.obj = downLoadState;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onInstallSuccess(int TaskId) {

    }

}
