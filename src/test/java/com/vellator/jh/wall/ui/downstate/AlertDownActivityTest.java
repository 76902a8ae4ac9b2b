package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.TaskStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import standin.WallFinishApi;

/** The Baidu offer's dialog downloads it, sees it installed and polls its points until Baidu reports it; the wall then leaves it out. */
@RunWith(HttpClientRunner.class)
@Config(application = MyApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlertDownActivityTest extends Wall {

    @Test
    public void baiduOfferIsFinishedOncePointsArePolledAndLeavesTheGrid() throws Exception {
        Intent intent = Wall.tap(Wall.open(), item -> item.getStatus() == 4 && item.getTitle().equals("拼图游戏"));
        ActivityController<AlertDownActivity> controller = Robolectric.buildActivity(AlertDownActivity.class, intent).setup();
        AlertDownActivity dialog = controller.get();
        dialog.progressLayout.performClick();
        Wall.waitFor("download", () -> dialog.installState == 2);
        controller.pause();
        Wall.install(dialog, "com.standin.baidu.puzzle");
        assertTrue(dialog.appInstalled);

        int polls = WallFinishApi.baidu();
        Thread.sleep(4100); // back from the app a while later
        controller.resume();
        Wall.waitFor("first poll", () -> WallFinishApi.baidu() == polls + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.adItem.getCount() != TaskStatus.COMPLETED);

        // Baidu's server reports the activation to the wall server
        String user = JhWallManager.getParameter(dialog);
        HttpURLConnection report = (HttpURLConnection) new URL("http://wall-api.example/api/p/juhe/baidu/callback?userId=" + user
                + "&pkg=" + URLEncoder.encode(dialog.adItem.getDownloadUrl(), "UTF-8")).openConnection();
        assertEquals(200, report.getResponseCode());
        controller.pause();
        Thread.sleep(4100);
        controller.resume();
        Wall.waitFor("finish", () -> dialog.isFinishing());
        assertEquals(TaskStatus.COMPLETED, dialog.adItem.getCount());
        assertEquals(polls + 2, WallFinishApi.baidu());

        GridView grid = Wall.grid(Wall.open());
        Wall.waitFor("the other Baidu offer", () -> titles(grid).contains("相机美颜"));
        assertFalse(titles(grid).contains("拼图游戏"));
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof AdItem && ((AdItem) item).getStatus() == 4) {
                titles.add(((AdItem) item).getTitle());
            }
        }
        return titles;
    }
}
