/*
 * Receives app detail results for DownActivity and ignores both failure callbacks. A non-null
 * detail is posted to the activity's UI thread through AppDetailUpdater, because the updater
 * writes to views.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Context;

import com.cy.cy.os.df.AppDetailDataInterface;
import com.cy.cy.os.df.AppDetailObject;

// Helper: AppDetail data listener
class AppDetailListener implements AppDetailDataInterface {
    private final boolean autoStart;
    final DownActivity activity;

    AppDetailListener(DownActivity activity, boolean autoStart) {
        this.activity = activity;
        this.autoStart = autoStart;
    }

    @Override
    public void onLoadAppDetailDataSuccess(Context context, AppDetailObject detail) {
        // A null detail is dropped, and so are failures, so the screen keeps whatever it showed
        // before.
        if (detail != null) {
            activity.runOnUiThread(new AppDetailUpdater(this, detail, autoStart));
        }
    }

    @Override
    public void onLoadAppDetailDataFailedWithErrorCode(int errorCode) {
    }

    @Override
    public void onLoadAppDetailDataFailed() {
    }
}
