/*
 * Stand-in for the com.cy.cy offer SDK's install monitor (not the real SDK): hands PACKAGE_ADDED to
 * the download client; each start registers it afresh.
 */
package com.cy.cy.os.monitor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cy.cy.libs.adsbase.core.download.DownloadClient;
import com.cy.cy.libs.core.system.UiHandler;

public final class AppMonitor {

    private static Context registeredWith;
    private static final BroadcastReceiver RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null) {
                DownloadClient.getInstance(context).onPackageAdded(intent.getData().getSchemeSpecificPart());
            }
        }
    };

    private AppMonitor() {
    }

    public static void start(Context context) {
        final Context app = context.getApplicationContext();
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (registeredWith != null) {
                    try {
                        registeredWith.unregisterReceiver(RECEIVER);
                    } catch (Exception e) {
                    }
                }
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addDataScheme("package");
                app.registerReceiver(RECEIVER, filter);
                registeredWith = app;
            }
        });
    }
}
