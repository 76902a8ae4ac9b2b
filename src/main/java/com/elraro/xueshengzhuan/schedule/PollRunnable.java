/*
 * Runs on each poll through uiHandler. It takes system time minus the stored "shijiancha" value
 * and asks getNextRobTime for the next round, which also updates the status on screen. Once that
 * round is at most ten minutes away, it starts the countdown.
 */
package com.elraro.xueshengzhuan.schedule;

import com.elraro.xueshengzhuan.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

class PollRunnable implements Runnable {
    final PollTask task;

    PollRunnable(PollTask pollTask) {
        this.task = pollTask;
    }

    @Override
    public void run() {
        long offset = this.task.owner.prefs.appContext.getLong("shijiancha");
        long currentTimeMillis = System.currentTimeMillis() - offset;
        Date date = new Date(currentTimeMillis);
        Calendar nextTime = this.task.owner.getNextRobTime(date);
        if (nextTime != null) {
            // With the next round at 12:00, polling at 11:52 gives 480000 ms and starts the
            // countdown. Polling at 11:49 gives 660000 ms, so a later poll picks it up instead.
            long timeInMillis = (nextTime.getTimeInMillis() - currentTimeMillis);
            if (timeInMillis <= 0) {
                AppUtils.logDebug("QianghbUtil2:抢红包时间段已到");
            } else {
                AppUtils.logDebug("QianghbUtil2:抢红包倒计时" + this.task.owner.intervalSeconds + "秒实行一次:ticks=" + timeInMillis);
                // The null check keeps each poll from restarting a running countdown;
                // CountdownTask clears the field when it finishes.
                if (timeInMillis > 0 && timeInMillis <= 600000 && this.task.owner.countdownTimer == null) {
                    AppUtils.logDebug("启动抢红包倒计时");
                    this.task.owner.startCountdown(nextTime);
                }
            }
        }
    }
}
