/*
 * Runs through uiHandler once the countdown reaches zero. Only when the context's class is exactly
 * ActQianghbQun does it show the running state and record the target time in milliseconds.
 */
package com.elraro.xueshengzhuan.schedule;

import com.elraro.xueshengzhuan.ActQianghbQun;

import java.util.Calendar;

class CountdownFinishRunnable implements Runnable {
    final CountdownTask task;
    private final Calendar target;

    CountdownFinishRunnable(CountdownTask countdownTask, Calendar calendar) {
        this.task = countdownTask;
        this.target = calendar;
    }

    @Override
    public void run() {
        if (this.task.owner.context.getClass().equals(ActQianghbQun.class)) {
            ((ActQianghbQun) this.task.owner.context).showRunning();
            ((ActQianghbQun) this.task.owner.context).addRecord(this.target.getTimeInMillis());
        }
    }
}
