/* Stand-in for the com.cy.cy offer SDK's check before a download (not the real SDK): a live screen and a network. */
package com.cy.cy.libs.adsbase.core.task;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class EnvironmentChecker {

    private EnvironmentChecker() {
    }

    public static boolean check(Context context, Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return activity != null && !activity.isFinishing() && network != null && network.isConnected();
    }
}
