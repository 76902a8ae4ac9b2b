/*
 * Converts download callbacks into what=1 handler messages for AlertDownActivity. Progress sends
 * the computed percentage and success sends a fixed 100, both tagged with short 1. Failure, start
 * and install events are ignored.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Message;

import cn.dow.android.listener.DownloadListener;

import com.lb.lbsdkwall.message.WallMessage;

final class DownloadProgressListener2 implements DownloadListener {
    /** Current activity */
    final AlertDownActivity activity;

    /** Constructor for download progress event2 */
    DownloadProgressListener2(AlertDownActivity activity) {
        this.activity = activity;
    }

    /** Handles download success event */
    @Override
    public void onDownloadSuccess(int TaskId) {
        // No handler means the update is lost, and nothing retries it later.
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            WallMessage downLoadState = new WallMessage(WallMessage.PROGRESS,
                    TaskId, String.valueOf(100), -1, "", (short) 1);
            msg.obj = downLoadState;
            activity.handler.sendMessage(msg);
        }
    }

    /** Handles download failure event */
    @Override
    public void onDownloadFailed(int TaskId, String message) {
    }

    /** Handles event of progress change */
    @Override
    public void onProgressChange(int TaskId, long total, long current) {
        // Multiplying before dividing keeps the precision in long arithmetic. For example, current
        // 512 and total 2048 give 51200 / 2048 = 25. A total of 0 throws ArithmeticException,
        // because long division by zero is not allowed.
        int p = (int) ((100 * current) / total);
        // The percentage is computed even when the handler is null and the result is then
        // discarded.
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            WallMessage downLoadState = new WallMessage(WallMessage.PROGRESS,
                    TaskId, String.valueOf(p), -1, "", (short) 1);
            msg.obj = downLoadState;
            activity.handler.sendMessage(msg);
        }
    }

    /** Handles installation success event */
    @Override
    public void onInstallSuccess(int TaskId) {
    }

    /** Handles download start event */
    @Override
    public void onDownloadStart(int TaskId) {
    }

}
