/*
 * Receives app-detail load results for AlertDownActivity. A non-null detail object is handed to
 * the activity on the UI thread through AppDetailUiTask, together with the showDialog choice fixed
 * at construction. Both failure callbacks do nothing.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Context;

import com.cy.cy.os.df.AppDetailDataInterface;
import com.cy.cy.os.df.AppDetailObject;

final class AppDetailCallback implements AppDetailDataInterface {
    /** Current activity */
    final AlertDownActivity activity;
    /** Flag indicating whether dialog will be shown */
    private final boolean showDialog;

    /** Constructor for app detail callback */
    AppDetailCallback(AlertDownActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onLoadAppDetailDataSuccess(Context context,
            final AppDetailObject appDetailObject) {
        // A null detail on success is dropped without any message.
        if (appDetailObject != null) {
            activity.runOnUiThread(new AppDetailUiTask(this, appDetailObject,
                    showDialog));
        }
    }

    @Override
    public void onLoadAppDetailDataFailed() {
    }

    @Override
    public void onLoadAppDetailDataFailedWithErrorCode(int errorCode) {
    }
}
