/*
 * Runs every 10 ms on the countdown timer's thread. It measures the time left to the target
 * against system time minus the stored "shijiancha" value, and either ends the countdown at zero
 * or posts a tick through uiHandler.
 */
package com.elraro.xueshengzhuan.schedule;

import java.util.Calendar;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final RedPacketTimer owner;
    private final Calendar target;

    CountdownTask(RedPacketTimer redPacketTimer, Calendar calendar) {
        this.owner = redPacketTimer;
        this.target = calendar;
    }

    @Override
    public void run() {
        long timeInMillis = this.target.getTimeInMillis() - (System.currentTimeMillis() - this.owner.prefs.appContext.getLong("shijiancha"));
        if (timeInMillis <= 0) {
            // Cancelling and clearing the field stops further runs and lets a later poll start a
            // new countdown.
            this.owner.countdownTimer.cancel();
            this.owner.countdownTimer = null;
            this.owner.prefs.uiHandler.post(new CountdownFinishRunnable(this, this.target));
            return;
        }
        // For example, 74500 ms left gives 1 minute, 14 seconds and 50 hundredths. Whole hours are
        // dropped, since polling starts a countdown only within ten minutes of the target.
        this.owner.prefs.uiHandler.post(new CountdownTickRunnable(this, (int) (timeInMillis % 3600000 / 60000), (int) ((timeInMillis % 3600000) % 60000 / 1000), (int) (((timeInMillis % 3600000) % 60000) % 1000 / 10)));
    }
}
