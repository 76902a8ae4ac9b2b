/*
 * Counts down ActCover's skip seconds and then moves on. Message 1 ticks once per second until
 * countdownSeconds reaches zero, and message 2 jumps at once; both paths end in checkJump.
 */
package com.elraro.xueshengzhuan;

import android.os.Handler;
import android.os.Message;

class CoverCountdownHandler extends Handler {
    final ActCover cover;

    CoverCountdownHandler(ActCover activity) {
        this.cover = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            this.cover.countdownSeconds--;
            if (this.cover.countdownSeconds <= 0) {
                this.cover.checkJump();
            } else {
                sendEmptyMessageDelayed(1, 1000);
            }
            // The label is set after the branch, so the last tick also shows up: starting from 3
            // it reads 2, then 1, then 0 once checkJump has been called.
            this.cover.skipButton.setText("跳过" + this.cover.countdownSeconds + "(s)");
        } else if (message.what == 2) {
            this.cover.checkJump();
        }
    }
}
