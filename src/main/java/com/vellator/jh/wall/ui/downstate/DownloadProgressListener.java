/*
 * Turns the download listener's byte counts into a percentage and posts it to DownActivity's
 * handler as a what=1 PROGRESS WallMessage with source tag (short) 1. Start, failure and install
 * callbacks are ignored.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Message;

import cn.dow.android.listener.DownloadListener;

import com.lb.lbsdkwall.message.WallMessage;

class DownloadProgressListener implements DownloadListener {
    final DownActivity activity;

    DownloadProgressListener(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChange(int downloadId, long totalSize, long downloadedSize) {
        // Multiplying by 100 in long before dividing keeps the precision and avoids int overflow
        // on large files. For example, 3500000 of 7000000 bytes gives 50.
        int percent = (int) (100L * downloadedSize / totalSize);
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = new WallMessage(WallMessage.PROGRESS, downloadId, String.valueOf(percent), -1, "", (short) 1);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onInstallSuccess(int downloadId) {
    }

    @Override
    public void onDownloadSuccess(int downloadId) {
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            // Completion is reported as progress 100, so the handler sees it as a full bar rather
            // than as a separate event.
            msg.obj = new WallMessage(WallMessage.PROGRESS, downloadId, String.valueOf(100), -1, "", (short) 1);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadStart(int downloadId) {
    }

    @Override
    public void onDownloadFailed(int downloadId, String errorMessage) {
    }
}
