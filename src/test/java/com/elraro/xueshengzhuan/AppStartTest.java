package com.elraro.xueshengzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.appupdate.DownloadService;
import com.elraro.xueshengzhuan.redpacket.Hb;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.StoragePaths;
import com.vellator.jh.wall.MainActivityTest;
import com.vellator.xinchunhongbao.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.Predicate;

import standin.AppServer;
import standin.StandInServer;

/** The app's start: ActCover to ActHome against the stand-in server, update, push, splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private AppContext app;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        System.setProperty(StoragePaths.BASE_URL_PROPERTY, "http://127.0.0.1/redbag-core");
        app = (AppContext) RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        online(app);
    }

    /** Robolectric's default networks have no type name, which the app reads as no network: name them. */
    static void online(Context context) {
        for (NetworkInfo info : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    @After
    public void tearDown() {
        AppServer.latestVersion = 1;
    }

    private void setDevice(String imei) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    /** Starts ActCover with the splash ad already shown within the last 5 minutes. */
    private ActCover startCoverWithoutSplash() {
        app.setLong("show_openBanner", System.currentTimeMillis());
        return Robolectric.buildActivity(ActCover.class).setup().get();
    }

    private Intent awaitStarted(Class<?> type) {
        return awaitStarted(type.getSimpleName(), i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    private Intent awaitStarted(String what, Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        Await.until(what + " started", () -> {
            Intent next = shadowOf((Application) app).getNextStartedActivity();
            while (next != null && !match.test(next)) {
                next = shadowOf((Application) app).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    private ActHome startHome(String imei, double fen) {
        app.setLong("timecreateErweima1", System.currentTimeMillis()); // the invite QR image is made at most every 3 hours
        return startHomeWithQr(imei, fen);
    }

    private ActHome startHomeWithQr(String imei, double fen) {
        setDevice(imei);
        AppServer.addUser(imei, fen);
        startCoverWithoutSplash();
        return Robolectric.buildActivity(ActHome.class, awaitStarted(ActHome.class)).setup().get();
    }

    @Test
    public void knownVisitorLogsInAndHomeShowsServerBalance() {
        int users = AppServer.users.size();
        ActHome home = startHome("860000000000101", 1234);

        assertEquals("12.34", home.balanceText.getText().toString());
        assertEquals(users + 1, AppServer.users.size());
        AppServer.User user = AppServer.user(app.getString("cookie").split(";")[0].substring(6));
        assertEquals("860000000000101", user.imei);
        assertEquals(String.valueOf(user.id), app.getString("UserId"));
    }

    @Test
    public void unknownVisitorRegistersOnceAndLogsInAgainWithItsVisitorFile() {
        setDevice("860000000000202");
        int users = AppServer.users.size();
        ActCover cover = startCoverWithoutSplash();
        awaitStarted(ActHome.class);
        assertEquals(users + 1, AppServer.users.size());
        String firstCookie = app.getString("cookie");
        assertTrue(new File(StoragePaths.root + "sys/sys_info/visitor").exists());

        // a second start logs the same visitor in (the server knows it now): no new account
        cover.finish();
        startCoverWithoutSplash();
        awaitStarted(ActHome.class);
        assertEquals(users + 1, AppServer.users.size());

        // the newer login's token replaces the older one: the old cookie no longer reads the user
        String secondCookie = app.getString("cookie");
        assertFalse(secondCookie.equals(firstCookie));
        assertTrue(AppUtils.refreshUserInfo(app));
        app.setString("cookie", firstCookie);
        app.setLong("timegetdayearn", 0);
        assertFalse(AppUtils.refreshUserInfo(app));
    }

    @Test
    public void withoutNetworkTheCoverShowsTheNoNetworkDialog() {
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(false);
        }
        ActCover cover = startCoverWithoutSplash();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(1)).getText().toString().startsWith("非常抱歉！检测到当前设备已失去网络连接"));
        Hb.tap(dialog.findViewById(3)); // 退出
        assertTrue(cover.isFinishing());
    }

    @Test
    public void newerVersionAsksAndConfirmDownloadsTheApkWithProgress() throws Exception {
        AppServer.latestVersion = 2;
        setDevice("860000000000303");
        ActCover cover = startCoverWithoutSplash();
        Intent ask = awaitStarted(ActUpdate.class);
        assertTrue(ask.getStringExtra("updateMsg").contains("新版本大小：20KB"));

        ActUpdate update = Robolectric.buildActivity(ActUpdate.class, ask).setup().get();
        Hb.tap(update.findViewById(2)); // 确认
        assertEquals(1, shadowOf(update).getResultCode());
        shadowOf(cover).receiveResult(ask, 1, null);

        Intent download = shadowOf((Application) app).getNextStartedService();
        assertEquals("http://config.example/xsz_update.apk", download.getStringExtra("DownUrl"));
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = awaitStarted("install", i -> Intent.ACTION_VIEW.equals(i.getAction()));

        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(20480, new File(install.getData().getPath()).length());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(20480, progress.getMax());
        assertEquals(20480, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(cover.retryPending);
    }

    @Test
    public void cancellingTheUpdateFinishesTheCover() {
        AppServer.latestVersion = 2;
        setDevice("860000000000404");
        ActCover cover = startCoverWithoutSplash();
        Intent ask = awaitStarted(ActUpdate.class);
        ActUpdate update = Robolectric.buildActivity(ActUpdate.class, ask).setup().get();
        Hb.tap(update.findViewById(3)); // 取消
        shadowOf(cover).receiveResult(ask, shadowOf(update).getResultCode(), null);
        assertTrue(cover.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        ActHome home = startHome("860000000000505", 0);
        Hb.tap(home.grabButton);
        assertEquals(ActChaihongbao2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Hb.tap(home.taskButton);
        assertEquals(ActEarnMoney.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Hb.tap(home.withdrawButton);
        Intent withdraw = shadowOf(home).getNextStartedActivity();
        assertEquals(ActDoExchange.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(2, withdraw.getIntExtra("id", 0));
        app.setBoolean("isMRFXHaveDo", true);
        Hb.tap(home.inviteButton);
        assertEquals(ActPostHB.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMakesTheInviteQrImageFromTheServersShareInfo() {
        startHomeWithQr("860000000000606", 0);
        AppServer.User user = AppServer.user(app.getString("cookie").split(";")[0].substring(6));
        assertEquals("http://config.example/share?inviteId=" + user.id, app.getString("erweima_pyqUrl"));
        Await.until("invite QR images", () -> new File(app.getString("localshareimg")).length() > 0
                && new File(app.getString("localshareimg2")).length() > 0);
        assertTrue(new File(app.getString("erweima_bgfile")).exists());
    }

    @Test
    public void backTwiceExitsTheApp() {
        ActHome home = startHome("860000000000707", 0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.dispatchKeyEvent(back));
        assertEquals("再按一次退出" + home.getString(com.vellator.xinchunhongbao.R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        MainActivityTest.assertExits(() -> home.dispatchKeyEvent(back));
        assertTrue(home.isFinishing());
        assertTrue(app.getBoolean("isModeHomeActivityFinish"));
    }

    @Test
    public void pushMessageOpensThePushScreenAndOkRestartsTheApp() {
        Intent delivered = new Intent().putExtra("body",
                "{\"msg_id\":\"m1\",\"body\":{\"title\":\"新春红包\",\"text\":\"红包雨开始啦\",\"custom\":\"{\\\"topic\\\":\\\"news\\\"}\"}}");
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class).create().get();
        service.onMessage(app, delivered);

        Intent shown = awaitStarted(ActPushActivity.class);
        ActPushActivity push = Robolectric.buildActivity(ActPushActivity.class, shown).setup().get();
        assertEquals("新春红包", ((TextView) push.findViewById(4)).getText().toString());
        assertEquals("红包雨开始啦", ((TextView) push.findViewById(1)).getText().toString());
        Hb.tap(push.findViewById(5));
        assertTrue(push.isFinishing());
        assertEquals(ActCover.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdShowsAndSkipGoesHomeAfterLogin() {
        setDevice("860000000000808");
        ActCover cover = Robolectric.buildActivity(ActCover.class).setup().get();
        Await.until("splash ad", () -> cover.bannerLayout.getChildCount() > 0);
        assertEquals("1000000001", app.getString("GDT_AppId"));
        Await.until("login", () -> cover.jumpType == 2);
        assertNull(shadowOf(cover).getNextStartedActivity());

        Hb.tap(cover.skipButton);
        assertEquals(ActHome.class.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
    }
}
