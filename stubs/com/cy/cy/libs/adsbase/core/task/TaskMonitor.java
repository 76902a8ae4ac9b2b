/*
 * Stand-in for the com.cy.cy offer SDK's app-experience monitor (not the real SDK): when the task's
 * time has passed and its app is still installed, the package's stored task request is reported
 * finished (event 5), which pays the offer's points on the stand-in offer server.
 */
package com.cy.cy.libs.adsbase.core.task;

import android.content.Context;

import com.cy.cy.libs.adsbase.core.track.report.TrackReporter;
import com.cy.cy.libs.core.system.PackageUtils;
import com.cy.cy.libs.core.system.UiHandler;

public final class TaskMonitor {

    private TaskMonitor() {
    }

    public static void start(final Context context, final MonitorTask task) {
        UiHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PackageUtils.isInstalled(context, task.packageName)) {
                    TrackReporter.report(context, TaskRequestStore.remove(task.packageName), 5);
                }
            }
        }, task.duration);
    }
}
