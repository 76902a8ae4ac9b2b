/*
 * ProgressReceiver posts this Runnable with a five-second delay after a score success. It starts
 * ShowDialogServer with the same two extras AlertDownHandler sends for code 200. Here the point
 * text is computed from the offer's rating and the dev app's point rate instead of being taken
 * from a message.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.util.NumberUtil;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

class DelayedDialogStarter implements Runnable {
    final ProgressReceiver receiver;

    DelayedDialogStarter(ProgressReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Intent dialogIntent = new Intent(receiver.activity, ShowDialogServer.class);
        // NumberUtil.formatProduct combines the rating and the point rate into the point string
        // shown by the dialog service.
        dialogIntent.putExtra("point", NumberUtil.formatProduct(
                receiver.activity.offer.getRating(), receiver.activity.devApp.getPointRate()));
        String pkgName = WallManager.getInstance(receiver.activity).getValue("startPackageName");
        dialogIntent.putExtra("killPackageName", pkgName);
        receiver.activity.startService(dialogIntent);
    }
}
