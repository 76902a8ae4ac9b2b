/*
 * Started by ScoreReceiver after a 5000 ms delay, it starts ShowDialogServer with the points for
 * AlertDownActivity's adItem and the stored start package name. adItem and devApp are read when
 * the task runs.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.util.NumberUtil;

final class ScoreDialogTask implements Runnable {
    /** Enclosing Receiver broadcast */
    final ScoreReceiver receiver;

    /** Constructor of add dialog task */
    ScoreDialogTask(ScoreReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Intent intent = new Intent(receiver.activity,
                ShowDialogServer.class);
        // The points text comes from NumberUtil.formatProduct applied to adItem's rating and the
        // app's point rate.
        intent.putExtra("point", NumberUtil.formatProduct(receiver.activity.adItem.getRating(),
                receiver.activity.devApp.getPointRate()));
        // The value is read from WallManager under "startPackageName" at run time.
        intent.putExtra("killPackageName", WallManager.getInstance(receiver.activity).getValue("startPackageName"));
        receiver.activity.startService(intent);
    }
}
