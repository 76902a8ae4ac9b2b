/*
 * Delivers one countdown tick to the screen through uiHandler. ActQianghbQun gets showCountdown
 * and ActHome gets updateCountdown; both are matched by exact class, and any other context gets
 * nothing.
 */
package com.elraro.xueshengzhuan.schedule;

import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActQianghbQun;

class CountdownTickRunnable implements Runnable {
    final CountdownTask task;
    /**
     * The values run 0–59 for minutes, 0–59 for seconds and 0–99 for hundredths, as CountdownTask
     * splits them.
     */
    private final int minutes;
    private final int seconds;
    private final int centiseconds;

    CountdownTickRunnable(CountdownTask countdownTask, int minutes, int seconds, int centiseconds) {
        this.task = countdownTask;
        this.minutes = minutes;
        this.seconds = seconds;
        this.centiseconds = centiseconds;
    }

    @Override
    public void run() {
        if (this.task.owner.context.getClass().equals(ActQianghbQun.class)) {
            ((ActQianghbQun) this.task.owner.context).showCountdown(this.minutes, this.seconds, this.centiseconds);
        }
        if (this.task.owner.context.getClass().equals(ActHome.class)) {
            ((ActHome) this.task.owner.context).updateCountdown(this.minutes, this.seconds, this.centiseconds);
        }
    }
}
