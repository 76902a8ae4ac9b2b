package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;

import com.lb.lbsdkwall.service.LbWallCheckService;
import com.lb.lbsdkwall.service.ShowDialogServer;
import com.vellator.jh.wall.MainActivity;
import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.model.TaskStatus;
import com.vellator.jh.wall.ui.JhSignMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import standin.WallFinishApi;

/** The sign-in wall's LB day opens its dialog, which downloads, runs the app its time and submits the sign. */
@RunWith(HttpClientRunner.class)
@Config(application = MyApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlertSignDownActivityTest extends Wall {

    @Test
    public void lbSignDayRunsAndIsSubmitted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(1501).performClick();
        JhSignMainActivity wall = Robolectric.buildActivity(JhSignMainActivity.class).setup().get();
        ExpandableListView list = Wall.find(wall.getWindow().getDecorView(), ExpandableListView.class);
        Wall.tapChild(list, item -> item.getStatus() == 3 && item.getCount() == TaskStatus.EXECUTABLE); // the LB sign task
        Intent intent = shadowOf(wall).getNextStartedActivityForResult().intent;
        assertEquals(AlertSignDownActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<AlertSignDownActivity> controller = Robolectric.buildActivity(AlertSignDownActivity.class, intent).setup();
        AlertSignDownActivity dialog = controller.get();
        dialog.progressLayout.performClick();
        Intent[] check = new Intent[1];
        Wall.waitFor("download and start", () -> (check[0] = DownActivityTest.started(LbWallCheckService.class)) != null);
        controller.pause();
        String pkg = dialog.task.getDownloadUrl();
        Wall.install(dialog, pkg);
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] { pkg });
        shadowOf((ActivityManager) dialog.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));
        int finishes = WallFinishApi.finishes();
        Robolectric.buildService(LbWallCheckService.class, check[0]).create();
        Wall.waitFor("the sign", () -> dialog.finishRequested);
        assertEquals(finishes + 1, WallFinishApi.finishes());
        assertTrue(WallFinishApi.last().contains("\"taskType\":\"1\""));
        assertEquals(TaskStatus.COMPLETED, dialog.task.getCount());
        assertTrue(dialog.isFinishing());
        Intent[] reward = new Intent[1];
        Wall.waitFor("reward", () -> (reward[0] = DownActivityTest.started(ShowDialogServer.class)) != null);
        assertEquals("10.0", reward[0].getStringExtra("point")); // the first day is worth 1, at the app's rate of 10
    }
}
