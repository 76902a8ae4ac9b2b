/*
 * Runs after a delay posted by SignProgressReceiver. It starts ShowDialogServer with the sign
 * task's points at a fixed rate of 1 under "point". It also passes the stored "startPackageName"
 * value under "killPackageName".
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.util.NumberUtil;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

class ScoreRewardRunnable implements Runnable {

    final SignProgressReceiver receiver;

    ScoreRewardRunnable(SignProgressReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Intent serv = new Intent(receiver.activity, ShowDialogServer.class);
        // The task is read when the runnable fires, five seconds after scheduling, so task must
        // still be set then.
        serv.putExtra("point", NumberUtil.formatProduct(receiver.activity.task.getPoints(), 1f));
        DbManager manager = DbManager.getInstance(receiver.activity);
        serv.putExtra("killPackageName", WallManager.getInstance(receiver.activity).getValue("startPackageName"));
        receiver.activity.startService(serv);
    }

}
