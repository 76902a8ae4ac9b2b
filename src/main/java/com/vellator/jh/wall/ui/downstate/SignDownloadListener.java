/*
 * Turns download events from this listener into what = 1 progress messages on
 * AlertSignDownActivity's signHandler, tagged with source 1. Only progress changes and download
 * success are forwarded; start, failure and install callbacks do nothing.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Message;

import com.lb.lbsdkwall.message.WallMessage;

import cn.dow.android.listener.DownloadListener;

class SignDownloadListener implements DownloadListener {

    final AlertSignDownActivity activity;

    SignDownloadListener(AlertSignDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFailed(int adType, String error) {
    }

    @Override
    public void onProgressChange(int id, long totalLength, long finishedLength) {
        // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives 51200
        // / 2048 = 25; totalLength must be nonzero.
        final int progress = (int) (finishedLength * 100 / totalLength);
        if (activity.signHandler != null) {
            Message msg = activity.signHandler.obtainMessage();
            msg.what = 1;
            // The empty package name makes SignResultHandler fall back to the task's download URL.
            msg.obj = new WallMessage(WallMessage.TYPE_PROGRESS, id, String.valueOf(progress), -1, "", (short) 1);
            activity.signHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadStart(int adType) {
    }

    @Override
    public void onInstallSuccess(int arg0) {
    }

    @Override
    public void onDownloadSuccess(int id) {
        if (activity.signHandler != null) {
            Message msg = activity.signHandler.obtainMessage();
            msg.what = 1;
            // Success is sent as "100" whatever the last reported percent was.
            msg.obj = new WallMessage(WallMessage.TYPE_PROGRESS, id, String.valueOf(100), -1, "", (short) 1);
            activity.signHandler.sendMessage(msg);
        }
    }
}
