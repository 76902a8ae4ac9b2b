/*
 * Runs later on the thread whose Handler posts it, and starts ShowDialogServer with the points for
 * the DownActivity's current offer and the stored start package name. It reads the offer and point
 * rate through the listener's activity when it runs, not when it is posted.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.util.NumberUtil;

final class AddPointsDialogTask implements Runnable {
    /** Enclosing listener */
    final AddPointsListener owner;

    /** Constructor of add points task */
    AddPointsDialogTask(AddPointsListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.activity, ShowDialogServer.class);
        // "point" is the text NumberUtil.formatProduct builds from the offer's rating and the
        // app's point rate.
        intent.putExtra(
                "point",
                NumberUtil.formatProduct(owner.activity.offer.getRating(),
                        owner.activity.devApp.getPointRate()));

        // The value comes from WallManager under the key "startPackageName" and is passed on
        // unchanged.
        intent.putExtra("killPackageName", WallManager.getInstance(owner.activity).getValue("startPackageName"));
        owner.activity.startService(intent);
    }
}
