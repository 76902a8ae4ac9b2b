/*
 * Runs five seconds after SignAddPointsListener reports success. It starts ShowDialogServer with
 * the sign task's points at a fixed rate of 1 under "point". The stored "startPackageName" value
 * goes under "killPackageName".
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.util.NumberUtil;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

class SignRewardRunnable implements Runnable {

    final SignAddPointsListener listener;

    SignRewardRunnable(SignAddPointsListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent serv = new Intent(listener.activity, ShowDialogServer.class);
        // The task is read when the runnable fires, so it must still be set five seconds after
        // scheduling.
        serv.putExtra("point",NumberUtil.formatProduct(listener.activity.task.getPoints(), 1f));
        DbManager manager = DbManager.getInstance(listener.activity);
        serv.putExtra("killPackageName", WallManager.getInstance(listener.activity).getValue("startPackageName"));
        listener.activity.startService(serv);
    }

}
