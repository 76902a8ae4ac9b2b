package com.lb.lbsdkwall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.AppListListener;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.manager.PackageHelper;
import com.lb.lbsdkwall.manager.SignDataListener;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.lb.lbsdkwall.message.WallMessage;
import com.lb.lbsdkwall.model.AdTask;
import com.lb.lbsdkwall.model.AppTask;
import com.lb.lbsdkwall.service.LbWallCheckService;
import com.lb.lbsdkwall.service.ShowDialogServer;
import com.lb.lbsdkwall.ui.ActTest;
import com.lb.lbsdkwall.ui.RewardDialog;
import com.lb.lbsdkwall.util.DateUtil;
import com.vellator.xinchunhongbao.Await;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.LbWallApi;
import standin.StandInServer;

/** The LB wall SDK through LbWallManager and its services, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LbWallSdkTest {

    private static final String APP_ID = "lb-app-1";

    private Activity activity;
    private final List<WallMessage> messages = new ArrayList<WallMessage>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add((WallMessage) msg.obj);
        }
    };

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LbWallManager.setAppId(activity, APP_ID);
    }

    private static final class Tasks implements AppListListener, SignDataListener {
        List list;
        String error;

        @Override
        public void onResult(List list) {
            this.list = list;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }

        boolean done() {
            return list != null || error != null;
        }
    }

    private List<AdTask> adList() {
        Tasks tasks = new Tasks();
        LbWallManager.getAdLsit(activity, tasks, 20, true);
        Await.until("task list", tasks::done);
        assertNull(tasks.error);
        return tasks.list;
    }

    private WallMessage await(int type) {
        Await.until("message " + type, () -> !messages.isEmpty() && last().getType() == type);
        return last();
    }

    private WallMessage last() {
        return messages.get(messages.size() - 1);
    }

    private List<Integer> downloaded() {
        List<Integer> progress = new ArrayList<Integer>();
        for (WallMessage m : messages) {
            if (m.getType() == WallMessage.TYPE_PROGRESS) {
                progress.add(Integer.parseInt(m.getContent().split(",")[0]));
            }
        }
        return progress;
    }

    /** The config is fetched once, cached and reused; the parameter goes with the list request. */
    @Test
    public void configIsFetchedOnceThenReused() {
        LbWallManager.setParameter(activity, "user42");
        int fetched = LbWallApi.count("getApp");
        adList();
        assertEquals(fetched + 1, LbWallApi.count("getApp"));
        assertTrue(LbWallApi.last("award/list").contains("parameter=user42"));
        assertTrue(LbWallApi.last("award/list").contains("appId=" + APP_ID));
        adList();
        assertEquals(fetched + 1, LbWallApi.count("getApp"));
        assertEquals(10f, WallManager.getInstance(activity).getTaskInfo().getConfig(APP_ID).getPointRate(), 0f);

        TaskInstallManager.setDownloaded(activity, 101, true);
        LbWallManager.initApp(activity);
        assertFalse(TaskInstallManager.isDownloaded(activity, 101));
    }

    /** Installed packages are dropped and reported, points scaled by the rate, tasks cached. */
    @Test
    public void taskListDropsInstalledAppsAndScalesPoints() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.lb.browser";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        int reported = LbWallApi.count("filter/pkg");

        List<AdTask> list = adList();
        assertEquals(2, list.size());
        assertEquals(102, list.get(0).getId()); // adType 1 first
        assertEquals(101, list.get(1).getId());
        assertEquals(20.0, list.get(1).getInstallPoint(), 0.001);
        assertEquals(30.0 + 20.0, list.get(0).getTotalPoint(), 0.001); // install 3 + two sign days of 1, rate 10
        Await.until("dropped task reported", () -> LbWallApi.count("filter/pkg") == reported + 1);
        assertNotNull(WallManager.getInstance(activity).getAdTaskDao().getTaskById(101));
        assertNull(WallManager.getInstance(activity).getAdTaskDao().getTaskById(103));

        // a task with steps but no sign days keeps its step states, also for a step it no longer has
        List<AdTask> stepsOnly = AdTask.parseList("[{\"id\":104,\"finish\":0,\"depthFinish\":0,\"depthArr\":\"7,5,打开,看看,1\","
                + "\"stateJson\":\"[{\\\"n\\\":10007,\\\"s\\\":1},{\\\"n\\\":10008,\\\"s\\\":1}]\"}]");
        assertEquals(1, stepsOnly.size());
        assertTrue(stepsOnly.get(0).getSteps().get(7).isDone());
    }

    /** An empty app id is refused by the server and ends in onError, not in a list. */
    @Test
    public void emptyAppIdEndsInError() {
        LbWallManager.setAppId(activity, "");
        Tasks tasks = new Tasks();
        LbWallManager.getAdLsit(activity, tasks, 20, true);
        Await.until("error", tasks::done);
        assertNull(tasks.list);
        assertEquals("获取初始化信息失败", tasks.error);
    }

    /** One sign row per day, dated from the task's start, today's row open, points scaled, stored. */
    @Test
    public void signListHasOneRowPerDay() {
        Tasks tasks = new Tasks();
        LbWallManager.getAdSignListByXsz(activity, tasks, false);
        Await.until("sign list", tasks::done);
        List<AppTask> rows = tasks.list;
        assertEquals(3, rows.size());
        Date today = new Date();
        for (int i = 0; i < 3; i++) {
            assertEquals("201_" + (i + 2), rows.get(i).getUniqueKey());
            assertEquals(DateUtil.format(DateUtil.addDays(today, i)), rows.get(i).getDateKey());
            assertEquals(10.0, rows.get(i).getPercent(), 0.001);
        }
        assertEquals(0, rows.get(0).getStatus());
        assertEquals(-1, rows.get(1).getStatus());
        AppTask stored = WallManager.getInstance(activity).getDbHelper().getSignDao().findById("201_3");
        assertEquals("第2天", stored.getAwardName());
    }

    /** The click is reported, the APK arrives with progress, and a cut-off file is resumed. */
    @Test
    public void apkDownloadsWithProgressAndResumes() throws Exception {
        AdTask task = adList().get(1);
        String pkg = task.getAppPackageName();
        int clicks = LbWallApi.count("clickCount");
        LbWallManager.downAppStart(task.getId(), task.getAppDownUrl(), pkg, 0, activity, handler, 0);
        assertEquals("101", await(WallMessage.TYPE_APP).getContent());
        assertEquals(clicks + 1, LbWallApi.count("clickCount"));
        assertTrue(downloaded().size() > 10);
        File apk = TaskInstallManager.getApkFile(pkg, activity);
        assertArrayEquals(LbWallApi.apkBytes(pkg, 40960), Files.readAllBytes(apk.toPath()));

        try (RandomAccessFile cut = new RandomAccessFile(apk, "rw")) {
            cut.setLength(10240);
        }
        messages.clear();
        LbWallManager.downAppStart(task.getId(), task.getAppDownUrl(), pkg, 0, activity, handler, 0);
        await(WallMessage.TYPE_APP);
        assertEquals(clicks + 1, LbWallApi.count("clickCount")); // the click is still fresh
        assertTrue(Collections.min(downloaded()) > 10240);
        assertArrayEquals(LbWallApi.apkBytes(pkg, 40960), Files.readAllBytes(apk.toPath()));

        apk.delete(); // a caller that hands no handler gets the whole file too
        LbWallManager.downAppStart(task.getId(), task.getAppDownUrl(), pkg, 0, activity, null, 0);
        Await.until("download with no handler", () -> !TaskInstallManager.isDownloaded(activity, task.getId()));
        assertArrayEquals(LbWallApi.apkBytes(pkg, 40960), Files.readAllBytes(apk.toPath()));

        messages.clear();
        LbWallManager.downAppStartBySign(2, 201, "201_2", task.getAppDownUrl().replace(pkg, "com.example.lb.jizhang"),
                "com.example.lb.jizhang", 1, activity, handler, 0);
        assertEquals("201_2", await(WallMessage.TYPE_SIGN).getContent());
        assertTrue(LbWallApi.last("clickCount").contains("taskSeq=2"));
    }

    /** startInstall opens the installer and starts the check; enough use sends the finish broadcast. */
    @Test
    public void installedTaskFinishesAfterItsTime() {
        AdTask task = adList().get(1);
        String pkg = task.getAppPackageName();
        LbWallManager.downAppStart(task.getId(), task.getAppDownUrl(), pkg, 0, activity, handler, 0);
        await(WallMessage.TYPE_APP);

        LbWallManager.startInstall(101, activity, 3);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        Intent check = shadowOf(activity).getNextStartedService();
        assertEquals(LbWallCheckService.class.getName(), check.getComponent().getClassName());

        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] { pkg });
        shadowOf((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(running));
        Robolectric.buildService(LbWallCheckService.class, check).create();
        Application app = activity.getApplication();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty()); // 30 s is not more than the task's 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent finish = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("weijiasdk.broadcastreceiverregister.install.finish", finish.getAction());
        assertEquals(101, finish.getIntExtra("id", 0));
        assertEquals("0", finish.getStringExtra("taskType"));
        assertEquals(3, finish.getIntExtra("position", 0));
        assertEquals(pkg, finish.getStringExtra("packageName"));

        // with no stored package the check stops at once and does not start itself again
        WallManager.getInstance(activity).saveValue("currentCustomPackageName", "");
        ServiceController<LbWallCheckService> empty = Robolectric.buildService(LbWallCheckService.class).create();
        assertTrue(shadowOf(empty.get()).isStoppedBySelf());
        shadowOf(app).clearStartedServices();
        empty.destroy();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** ActTest starts ShowDialogServer, which shows the reward with its point and unit. */
    @Test
    public void showDialogServerShowsTheReward() {
        ActTest test = Robolectric.buildActivity(ActTest.class).setup().get();
        Intent started = shadowOf(test).getNextStartedService();
        Robolectric.buildService(ShowDialogServer.class, started).create().startCommand(0, 1);
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("任务完成，奖励5金蘑菇", ((TextView) dialog.findViewById(1000001)).getText().toString());
    }

    /** The known-package list is kept encrypted and read back, appended to on later saves. */
    @Test
    public void packageListIsKeptEncrypted() throws Exception {
        PackageHelper.savePackageList(activity, "com.example.one;com.example.two;");
        PackageHelper.savePackageList(activity, "com.example.three;");
        assertTrue(PackageHelper.readPackageMap(activity).keySet().containsAll(
                java.util.Arrays.asList("com.example.one", "com.example.two", "com.example.three")));
        File file = new File(PackageHelper.getStoragePath(activity, "pkg"), "pkg3.txt");
        assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("com.example"));
    }
}
