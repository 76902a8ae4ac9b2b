package com.cy.cy.os.adoffer;

import android.app.Activity;
import android.content.Context;

import com.cy.cy.libs.adsbase.share.ShareDialog;
import com.cy.cy.libs.core.system.UiHandler;
import com.cy.cy.libs.runtime.TaskExecutor;
import com.cy.cy.os.df.AppDetailDataInterface;
import com.cy.cy.os.df.AppSummaryDataInterface;
import com.cy.cy.os.df.DiyAppNotify;
import com.cy.cy.os.monitor.app.AppMonitor;

/**
 * The offer wall: loads the list through AppSummaryLoader, opens or downloads an offer through
 * AdDownloadManager and passes download state to the DiyAppNotify listeners; offer share results
 * go to AdActionHandler.
 */
public class DiyOfferWallManager {

    private static DiyOfferWallManager instance;

    private final Context context;
    private LimitModel limitInfo;

    private DiyOfferWallManager(Context context) {
        this.context = context.getApplicationContext();
        ShareDialog.setResultListener(new AdActionHandler());
    }

    public static synchronized DiyOfferWallManager getInstance(Context context) {
        if (instance == null) {
            instance = new DiyOfferWallManager(context);
        }
        return instance;
    }

    /** The install limit of the last list loaded, or null. */
    LimitModel getLimitInfo() {
        return limitInfo;
    }

    public void onAppLaunch() {
        AppMonitor.start(context);
    }

    /** Loads the offers of the request type, page and size; the result reaches the listener on the main thread. */
    public void loadOfferWallAdList(final int type, final int page, final int count,
            final AppSummaryDataInterface listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppSummaryObjectList list = null;
                int code = 0;
                try {
                    list = new AppSummaryLoader(context, type, page, count).loadSummaries(0);
                } catch (Exception e) {
                    if (e instanceof ErrorCodeException) {
                        code = ((ErrorCodeException) e).getCode();
                    }
                }
                final AppSummaryObjectList result = list;
                final int errorCode = code;
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            limitInfo = new LimitModel(result.getFrequencyTime(), result.getFrequencyDay());
                            listener.onLoadAppSumDataSuccess(context, result);
                        } else if (errorCode != 0) {
                            listener.onLoadAppSumDataFailedWithErrorCode(errorCode);
                        } else {
                            listener.onLoadAppSumDataFailed();
                        }
                    }
                });
            }
        });
    }

    public void loadAppDetailData(final com.cy.cy.os.df.AppSummaryObject summary, final AppDetailDataInterface listener) {
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (summary instanceof AppSummaryObject) {
                    listener.onLoadAppDetailDataSuccess(context, new AppDetailObject((AppSummaryObject) summary));
                } else {
                    listener.onLoadAppDetailDataFailed();
                }
            }
        });
    }

    public void openOrDownloadApp(Activity activity, final com.cy.cy.os.df.AppSummaryObject summary) {
        AdDownloadManager.getInstance(context).requestDownload(activity,
                summary instanceof AppSummaryObject ? new AppDetailObject((AppSummaryObject) summary) : null,
                new AdDownloadLimitListener() {
                    @Override
                    public void onInstallLimit() {
                        DownloadStatusTracker.getInstance().markFailed(summary.getAdId());
                    }
                });
    }

    public void registerListener(DiyAppNotify listener) {
        DownloadStatusTracker.getInstance().addListener(listener);
    }

    public void removeListener(DiyAppNotify listener) {
        DownloadStatusTracker.getInstance().removeListener(listener);
    }
}
