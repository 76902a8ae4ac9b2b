package com.cy.cy.os.adoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.cy.cy.AdManager;
import com.cy.cy.os.PointsChangeNotify;
import com.cy.cy.os.PointsManager;
import com.cy.cy.os.df.AppSummaryDataInterface;
import com.cy.cy.os.df.DiyAppNotify;
import com.vellator.xinchunhongbao.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.OfferFiles;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DiyOfferWallManagerTest {

    private Application app;
    private final List<String> events = new ArrayList<>();
    private com.cy.cy.os.df.AppSummaryObjectList list;
    private int errorCode;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        AdManager.getInstance(app).init("key", "secret");
    }

    private void load() {
        com.cy.cy.os.df.DiyOfferWallManager.getInstance(app).loadOfferWallAdList(1, 1, 20, new AppSummaryDataInterface() {
            @Override
            public void onLoadAppSumDataSuccess(Context context, com.cy.cy.os.df.AppSummaryObjectList result) {
                list = result;
            }

            @Override
            public void onLoadAppSumDataFailed() {
                errorCode = -1;
            }

            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int code) {
                errorCode = code;
            }
        });
        Await.until("offer list", () -> list != null || errorCode != 0);
    }

    /** The list comes through AppSummaryLoader: open install task (1), extra task left (4); a refused key reaches the error code. */
    @Test
    public void loadOfferWallAdListReturnsTheOffers() {
        load();
        assertEquals(2, list.size());
        assertEquals("音乐播放器", list.get(0).getAppName());
        assertEquals(1, list.get(0).getAdTaskStatus());
        assertEquals(300, list.get(0).getPoints());
        assertEquals(4, list.get(1).getAdTaskStatus());
        assertEquals(80, list.get(1).getExtraTaskList().get(0).getPoints());

        list = null;
        AdManager.getInstance(app).init("", "");
        load();
        assertEquals(1001, errorCode);
    }

    /** Download with progress and success, install seen through the package manager, points only after the experience time. */
    @Test
    public void openOrDownloadAppDownloadsAndReportsToTheListener() {
        load();
        com.cy.cy.os.df.AppSummaryObject offer = list.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.cy.cy.os.df.DiyOfferWallManager manager = com.cy.cy.os.df.DiyOfferWallManager.getInstance(activity);
        manager.registerListener(new DiyAppNotify() {
            @Override
            public void onDownloadStart(int adId) {
                events.add("start " + adId);
            }

            @Override
            public void onDownloadProgressUpdate(int adId, long total, long done, int percent, long speed) {
                events.add("progress " + percent);
            }

            @Override
            public void onDownloadSuccess(int adId) {
                events.add("success " + adId);
            }

            @Override
            public void onDownloadFailed(int adId) {
                events.add("failed " + adId);
            }

            @Override
            public void onInstallSuccess(int adId) {
                events.add("installed " + adId);
            }
        });
        final float[] balance = { -1 };
        PointsManager.getInstance(app).registerNotify(new PointsChangeNotify() {
            @Override
            public void onPointBalanceChange(float points) {
                balance[0] = points;
            }
        });
        manager.openOrDownloadApp(activity, offer);
        Await.until("download", () -> events.contains("success 401") || events.contains("failed 401"));
        assertEquals("start 401", events.get(0));
        assertTrue(events.contains("progress 100"));
        assertEquals("success 401", events.get(events.size() - 1));

        PackageInfo info = new PackageInfo();
        info.packageName = offer.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + offer.getPackageName())));
        Await.until("install", () -> events.contains("installed 401"));

        manager.openOrDownloadApp(activity, offer);
        Await.until("experience monitor", () -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(-1f, balance[0], 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Await.until("points", () -> balance[0] >= 300);
    }

    /** The share dialog's share goes to AdActionHandler, which reports it (event 91) to the share URL. */
    @Test
    public void shareReportsItsResultThroughAdActionHandler() {
        load();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareAdObject share = new ShareAdObject((AppSummaryObject) list.get(0));
        assertTrue(ShareDialogHelper.showShareDialog(activity, share));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("share report", () -> {
            for (Map<String, String> report : OfferFiles.tracked) {
                if ("91".equals(report.get("event")) && report.get("extra").contains("401")) {
                    return true;
                }
            }
            return false;
        });
    }
}
