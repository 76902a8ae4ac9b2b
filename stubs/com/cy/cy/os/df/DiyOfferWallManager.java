/*
 * Stand-in for the com.cy.cy offer SDK's offer wall entry (not the real SDK): hands on to the
 * SDK's own loader and downloader that ship with the project (com.cy.cy.os.adoffer).
 */
package com.cy.cy.os.df;

import android.app.Activity;
import android.content.Context;

public class DiyOfferWallManager {

    private static DiyOfferWallManager instance;

    private final com.cy.cy.os.adoffer.DiyOfferWallManager manager;

    private DiyOfferWallManager(Context context) {
        manager = com.cy.cy.os.adoffer.DiyOfferWallManager.getInstance(context);
    }

    public static synchronized DiyOfferWallManager getInstance(Context context) {
        if (instance == null) {
            instance = new DiyOfferWallManager(context);
        }
        return instance;
    }

    public void checkDiyOffersAdConfig(boolean check) {
    }

    public void onAppLaunch() {
        manager.onAppLaunch();
    }

    public void loadOfferWallAdList(int type, int page, int count, AppSummaryDataInterface listener) {
        manager.loadOfferWallAdList(type, page, count, listener);
    }

    public void loadAppDetailData(AppSummaryObject summary, AppDetailDataInterface listener) {
        manager.loadAppDetailData(summary, listener);
    }

    public void openOrDownloadApp(Activity activity, AppSummaryObject summary) {
        manager.openOrDownloadApp(activity, summary);
    }

    public void registerListener(DiyAppNotify listener) {
        manager.registerListener(listener);
    }

    public void removeListener(DiyAppNotify listener) {
        manager.removeListener(listener);
    }
}
