package com.vellator.jh.wall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.jh.wall.MainActivity;
import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.ui.downstate.AlertDownActivity;
import com.vellator.jh.wall.ui.downstate.DownActivity;
import com.vellator.jh.wall.ui.downstate.WJGameActivity;
import com.vellator.jh.wall.ui.downstate.Wall;
import com.lb.lbsdkwall.manager.LbWallManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Consumer;

import standin.JhWallApi;
import standin.StandInServer;

/** MainActivity's first button opens the offer wall: config from jh/getApp, the grid from the five channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OffwallGridTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() {
        Wall.fresh();
        JhWallManager.setInitSDK(false);
    }

    static Lb22MainActivity openWall() {
        return openWall(main -> { });
    }

    /** Opens the wall with the host's keys from MainActivity's first button, then changed by hostSetup. */
    static Lb22MainActivity openWall(Consumer<MainActivity> hostSetup) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(1501).performClick();
        hostSetup.accept(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final Lb22MainActivity wall = Robolectric.buildActivity(Lb22MainActivity.class, intent).setup().get();
        Wall.waitFor("the grid", () -> wall.loadingLayout.getVisibility() == View.GONE);
        return wall;
    }

    @Test
    public void wallShowsAllChannelsInTheConfiguredOrderWithIcons() {
        int fetched = JhWallApi.requests("YOUR_JH_APP_ID");
        Lb22MainActivity wall = openWall();
        OffwallView view = wall.offwallView;
        assertEquals(fetched + 1, JhWallApi.requests("YOUR_JH_APP_ID"));
        assertEquals(5, view.acCount.get());

        // juheOrder 14:15:11:12:13 is LB (3), Baidu (4), Dianle (0), Duomeng (1), Youmi (2)
        List<Integer> order = new ArrayList<Integer>();
        for (AdItem item : view.tasks) {
            if (order.isEmpty() || order.get(order.size() - 1) != item.getStatus()) {
                order.add((int) item.getStatus());
            }
            assertTrue(item.getTitle(), item.getPackageName().startsWith("http://"));
            assertTrue(!"计步器".equals(item.getTitle()));
        }
        assertEquals("[3, 4, 0, 1, 2]", order.toString());

        // every item is a cell with its reward and the icon from its channel (the stand-ins' icon
        // data/offer-icon.png is 16 px wide); the title bar follows as the footer
        final GridView grid = view.gridViewMain;
        assertEquals(view.tasks.size() + 1, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 3);
        for (int i = 0; i < grid.getChildCount() && i < view.tasks.size(); i++) {
            final ImageView icon = (ImageView) grid.getChildAt(i).findViewById(10021);
            Wall.waitFor("icon " + i, () -> icon.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 16);
            assertTrue(((TextView) grid.getChildAt(i).findViewById(10256)).getText().toString().endsWith("金币"));
        }

        // a second opening within the hour takes the config from the cache
        wall.finish();
        DbManager.instance = null;
        openWall();
        assertEquals(fetched + 1, JhWallApi.requests("YOUR_JH_APP_ID"));
    }

    /** The stand-ins refuse a list call without the host's key: each failure callback answers empty, the rest fill the wall. */
    @Test
    public void channelsWhoseListCallFailsLeaveTheWallToTheOthers() {
        Lb22MainActivity wall = openWall(main -> {
            JhWallManager.setDianleKey(main, "");
            JhWallManager.setParameter(main, ""); // the Duomeng token
            JhWallManager.setYouMi(main, "", "");
            JhWallManager.setBaiduKey(main, "");
        });
        assertEquals(5, wall.offwallView.acCount.get());
        assertEquals("[3]", statuses(wall.offwallView));

        wall.finish();
        DbManager.instance = null;
        JhWallManager.setInitSDK(false);
        wall = openWall(main -> LbWallManager.setAppId(main, ""));
        assertEquals(5, wall.offwallView.acCount.get());
        assertEquals("[0, 1, 2, 4]", statuses(wall.offwallView));
    }

    private static String statuses(OffwallView view) {
        TreeSet<Short> channels = new TreeSet<Short>();
        for (AdItem item : view.tasks) {
            channels.add(item.getStatus());
        }
        return channels.toString();
    }

    @Test
    public void tappingAnItemOpensTheScreenOfItsChannel() throws Exception {
        Lb22MainActivity wall = openWall();
        OffwallView view = wall.offwallView;
        // the first item of each route: channel (status), and for LB (3) its task type
        Map<String, Integer> first = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < view.tasks.size(); i++) {
            AdItem item = view.tasks.get(i);
            String route = item.getStatus() == 3 ? "3/" + item.getChannel().getTaskType() : "" + item.getStatus();
            if (!first.containsKey(route)) {
                first.put(route, i);
            }
        }
        assertEquals("[0, 1, 2, 3/0, 3/1, 4]", new TreeSet<String>(first.keySet()).toString());
        for (Map.Entry<String, Integer> route : first.entrySet()) {
            AdItem item = view.tasks.get(route.getValue());
            Thread.sleep(850); // ClickThrottle lets one tap through in 800 ms
            view.gridViewMain.performItemClick(null, route.getValue(), route.getValue());
            Intent next = shadowOf(wall).getNextStartedActivity();
            if (route.getKey().equals("3/1")) { // a deep task: only the toast
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(next);
                assertEquals("该任务为深度任务", ((TextView) ShadowToast.getLatestToast().getView().findViewById(11)).getText().toString());
                continue;
            }
            Class<?> screen = route.getKey().equals("4") ? AlertDownActivity.class
                    : route.getKey().equals("3/3") ? WJGameActivity.class : DownActivity.class;
            assertEquals(route.getKey(), screen.getName(), next.getComponent().getClassName());
            assertEquals(item.getStatus(), next.getIntExtra("qudaoType", -1));
            assertEquals(item.getTitle(), ((AdItem) next.getSerializableExtra("object")).getTitle());
        }
    }
}
