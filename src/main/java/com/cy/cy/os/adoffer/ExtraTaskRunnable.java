package com.cy.cy.os.adoffer;

import android.widget.Toast;

/**
 * Tells the user how long to use the app for its extra task.
 */
class ExtraTaskRunnable implements Runnable {

    final AdDownloadManager owner;
    final AppExtraTaskObject task;

    ExtraTaskRunnable(AdDownloadManager owner, AppExtraTaskObject task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context, "体验" + task.getExperienceTime() + "秒即可获得" + task.getPoints() + "积分",
                Toast.LENGTH_LONG).show();
    }
}
