package com.vellator.jh.wall.ui.downstate;

import com.cy.cy.os.df.AppDetailObject;

/**
 * Carries one detail result onto the UI thread. showDialog is passed through unchanged.
 */
final class AppDetailUiTask implements Runnable {
    /** Enclosing callback */
    final AppDetailCallback outer;
    /** App information */
    private final AppDetailObject appDetail;
    /** Flag indicating whether dialog is shown */
    private final boolean showDialog;

    /** Constructor of ui task for app details */
    AppDetailUiTask(AppDetailCallback caller, AppDetailObject detail,
            boolean show) {
        outer = caller;
        appDetail = detail;
        showDialog = show;
    }

    @Override
    public void run() {
        // Runs via runOnUiThread, so handleAppDetail may touch views.
        outer.activity.handleAppDetail(appDetail, showDialog);
    }
}
