/*
 * Background job started by AdDownloadManager.requestDownload; after preparing sync state, it
 * picks an action by the detail's ad form. Form 0 needs EnvironmentChecker to pass, starts
 * AppMonitor, then monitors an installed app or downloads a missing one. Form 1 only handles
 * installed apps, and form 2 opens the detail URL as a VIEW intent. Any exception is logged as a
 * failure to open the ad.
 */
package com.cy.cy.os.adoffer;

import android.app.Activity;

import com.cy.cy.libs.adsbase.core.task.EnvironmentChecker;
import com.cy.cy.libs.core.system.AppLauncher;
import com.cy.cy.libs.core.system.PackageUtils;
import com.cy.cy.libs.runtime.log.Logger;
import com.cy.cy.os.df.res.Messages;
import com.cy.cy.os.monitor.app.AppMonitor;
import com.cy.cy.os.sync.SyncHelper;

class DownloadRunnable implements Runnable {


    /**
     * The manager's context field is the application context used for every call here.
     */
    final AdDownloadManager owner;
    final AppDetailObject detail;
    final Activity activity;
    final AdDownloadLimitListener listener;

    DownloadRunnable(AdDownloadManager owner, AppDetailObject detail, Activity activity, AdDownloadLimitListener listener) {
        this.owner = owner;
        this.detail = detail;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            SyncHelper.prepare(owner.context);
            switch (detail.getAdForm()) {
                case 0:
                    if (EnvironmentChecker.check(owner.context, activity)) {
                        AppMonitor.start(owner.context);
                        if (PackageUtils.isInstalled(owner.context, detail.getPackageName())) {
                            owner.handleTaskStatus(detail);
                        } else {
                            owner.downloadApp(detail, listener);
                        }
                    }
                    break;
                case 1:
                    if (PackageUtils.isInstalled(owner.context, detail.getPackageName())) {
                        owner.handleTaskStatus(detail);
                    }
                    break;
                case 2:
                    // Appending the intent suffix makes startByIntentUri parse the URL as an
                    // intent URI with the VIEW action.
                    AppLauncher.startByIntentUri(owner.context, detail.getUrl() + "#Intent;action=android.intent.action.VIEW;end",
                            0, null);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            Logger.error(Messages.openAdFailed());
        }
    }

}
