/*
 * Moves each timer tick onto prefs.uiHandler, so PollRunnable and the screen updates it triggers
 * do not run on the timer thread.
 */
package com.elraro.xueshengzhuan.schedule;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final RedPacketTimer owner;

    PollTask(RedPacketTimer redPacketTimer) {
        this.owner = redPacketTimer;
    }

    @Override
    public void run() {
        this.owner.prefs.uiHandler.post(new PollRunnable(this));
    }
}
