package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.cy.cy.os.PointsManager;
import com.lb.lbsdkwall.service.LbWallCheckService;
import com.lb.lbsdkwall.service.ShowDialogServer;
import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import standin.WallFinishApi;

/** A task page from the grid, per channel: download with progress, install, the run rule, finish, points. */
@RunWith(HttpClientRunner.class)
@Config(application = MyApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DownActivityTest extends Wall {

    /** The next service the app started of that class. */
    static Intent started(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Opens the task page of the grid's first offer of the channel and starts its download. */
    static ActivityController<DownActivity> download(int channel) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = Wall.tap(Wall.open(), item -> item.getStatus() == channel
                && (channel != 3 || item.getChannel().getTaskType() == 0));
        ActivityController<DownActivity> controller = Robolectric.buildActivity(DownActivity.class, intent).setup();
        DownActivity screen = controller.get();
        assertNotNull(screen.findViewById(13));
        screen.progressBar.performClick();
        Wall.waitFor("download", () -> screen.downloadState == 2);
        assertTrue(screen.progressBar.getLayoutParams().width > 0);
        controller.pause(); // off to the installer
        return controller;
    }

    @Test
    public void dianleTaskIsRewardedOnInstall() {
        DownActivity screen = download(0).get();
        Wall.install(screen, screen.offer.getDownloadUrl());
        Wall.waitFor("the offer server's payment", () -> screen.offer.getCount() == TaskStatus.COMPLETED);
        assertTrue(screen.isFinishing());
        Intent[] reward = new Intent[1];
        Wall.waitFor("reward", () -> (reward[0] = started(ShowDialogServer.class)) != null);
        assertEquals("200.00", reward[0].getStringExtra("point")); // below the point limit an offer is worth 200 (2 at the rate of 100)
    }

    @Test
    public void duomengTaskIsRewardedOnInstall() {
        DownActivity screen = download(1).get();
        Wall.install(screen, screen.offer.getDownloadUrl());
        Wall.waitFor("the offer server's payment", () -> screen.offer.getCount() == TaskStatus.COMPLETED);
        assertEquals("true", DbManager.getInstance(screen).getString("install" + screen.offer.getDownloadUrl()));
        assertEquals("200.00", started(ShowDialogServer.class).getStringExtra("point")); // below the point limit
    }

    @Test
    public void youmiTaskIsFinishedAfterItsTrial() {
        ActivityController<DownActivity> controller = download(2);
        DownActivity screen = controller.get();
        Wall.install(screen, screen.offer.getDownloadUrl());
        controller.resume();
        screen.progressBar.performClick(); // open the app for the trial
        controller.pause();
        Wall.waitFor("trial", () -> screen.offer.getCount() == TaskStatus.COMPLETED);
        assertEquals("true", DbManager.getInstance(screen).getString("install" + screen.offer.getDownloadUrl()));
        assertTrue(screen.finishedFlag);

        controller.stop().destroy(); // a later balance change no longer reaches the closed page
        DbManager.getInstance(screen).save("install" + screen.offer.getDownloadUrl(), "false");
        PointsManager.getInstance(screen).onBalance(1);
        assertEquals("false", DbManager.getInstance(screen).getString("install" + screen.offer.getDownloadUrl()));
    }

    @Test
    public void lbTaskIsSubmittedAfterItsRunTime() {
        ActivityController<DownActivity> controller = download(3);
        DownActivity screen = controller.get();
        String pkg = screen.offer.getDownloadUrl();
        Intent check = started(LbWallCheckService.class);
        assertNotNull(check);
        Wall.install(screen, pkg);
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] { pkg });
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));
        int finishes = WallFinishApi.finishes();
        Robolectric.buildService(LbWallCheckService.class, check).create();
        Wall.waitFor("finish", () -> WallFinishApi.finishes() > finishes && screen.finishedFlag);
        assertTrue(WallFinishApi.last().contains("\"taskType\":\"0\""));
        Intent[] reward = new Intent[1];
        Wall.waitFor("reward", () -> (reward[0] = started(ShowDialogServer.class)) != null);
        assertEquals("2.00", reward[0].getStringExtra("point")); // an install task, for a user below the point limit
    }
}
