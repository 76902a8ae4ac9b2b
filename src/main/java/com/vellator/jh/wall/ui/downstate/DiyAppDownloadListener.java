/*
 * Turns DIY app download callbacks into what=1 PROGRESS WallMessages on DownActivity's handler.
 * The start, failure and install callbacks do nothing.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Message;

import com.cy.cy.os.df.DiyAppNotify;
import com.lb.lbsdkwall.message.WallMessage;

// DIY App download listener
class DiyAppDownloadListener implements DiyAppNotify {
    final DownActivity activity;

    DiyAppDownloadListener(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(int downloadId) {
    }

    @Override
    public void onDownloadProgressUpdate(int downloadId, long downloaded, long total, int percent, long extra) {
        // Updates are dropped while the activity has no handler.
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            // The message has an empty package name and the source tag (short) 2.
            // DownloadProgressListener uses 1 and ProgressReceiver uses 0.
            msg.obj = new WallMessage(WallMessage.PROGRESS, downloadId, String.valueOf(percent), -1, "", (short) 2);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadSuccess(int downloadId) {
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            // Success is sent as a progress of 100, not as a separate finish message.
            msg.obj = new WallMessage(WallMessage.PROGRESS, downloadId, String.valueOf(100), -1, "", (short) 2);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadFailed(int downloadId) {
    }

    @Override
    public void onInstallSuccess(int downloadId) {
    }
}
