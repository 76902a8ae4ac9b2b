package com.vellator.jh.wall.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.core.KeyValueStore;
import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.ui.adapter.TaskAdapter;
import com.vellator.jh.wall.ui.downstate.Wall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the offer grid rests on: which offers show, at what reward, in which order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WallRulesTest {

    static final String CONFIG = "{\"id\":\"a1\",\"pointRate\":\"100\",\"name\":\"n\",\"callType\":1,\"callUrl\":\"\","
            + "\"unit\":\"金币\",\"juheOrder\":\"14:11\",\"juhePageSize\":\"11:2\","
            + "\"blacklist\":\"[{\\\"name\\\":\\\"计步\\\",\\\"qudao\\\":11}]\"}";

    Context context;
    List<AdItem> posted;
    Handler handler;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Wall.fresh();
        posted = null;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted = (List<AdItem>) msg.obj;
            }
        };
    }

    static Map<String, Object> offer(String name, String size, String pkg, int total) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("seq", "1");
        m.put("icon", "http://offers.example/offer/file/" + pkg + ".png");
        m.put("name", name);
        m.put("size", size);
        m.put("ver", "1.0");
        m.put("pack_name", pkg);
        m.put("description", "");
        m.put("thumbnail", "");
        m.put("setup_tips", "<b>安装</b>");
        m.put("text", "安装并打开");
        m.put("number", 250);
        m.put("total_number", total);
        m.put("tasks", "[{\"step_rmb\":1.5}]");
        return m;
    }

    List<AdItem> load(double userPoint) {
        JhWallManager.setUserAvailablePoint(userPoint);
        KeyValueStore store = DbManager.getInstance(context).getCompensationDao();
        Map<String, AdCompensation> done = store.getStatsManager().queryMapByState(TaskState.TaskStatus.COMPLETED);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(offer("小说(v2)【热门】", "5.0M", "com.a.novel", 500));
        list.add(offer("空包", "", "com.a.empty", 5000));
        list.add(offer("计步器", "2.0M", "com.a.steps", 3000));
        list.add(offer("已做过", "1.0M", "com.a.done", 4000));
        list.add(offer("天气", "3.0M", "com.a.weather", 1200));
        new DianleAdListListener(done, AdJhConfig.fromJson(CONFIG), handler).getAdListSucceeded(list);
        shadowOf(Looper.getMainLooper()).idle();
        return posted;
    }

    @Test
    public void offersAreFilteredRatedAndSorted() {
        // a finished task recorded in adCompensation is left out, as are blacklisted and empty offers
        SQLiteDatabase db = KeyValueStore.getInstance(context).getWritableDatabase();
        KeyValueStore.getInstance(context).getStatsManager();
        ContentValues row = new ContentValues();
        row.put("id", "c1");
        row.put("pkg", "com.a.done");
        row.put("howdo", "安装并打开");
        row.put("state", TaskState.TaskStatus.COMPLETED);
        db.insert("adCompensation", null, row);
        KeyValueStore.getInstance(context).closeDatabase(db, null);

        List<AdItem> rich = load(5000);
        assertEquals(2, rich.size());
        // highest reward first, raw points divided by 100
        assertEquals("天气", rich.get(0).getTitle());
        assertEquals(12.0, rich.get(0).getRatio(), 0);
        assertEquals("小说", rich.get(1).getTitle());
        assertEquals(5.0, rich.get(1).getRatio(), 0);
        assertEquals(2.5, rich.get(1).getRating(), 0);

        // below LIMIT_POINT a user gets the floor: 200 for the first step, 800 for the whole task
        List<AdItem> poor = load(20);
        assertEquals(12.0, poor.get(0).getRatio(), 0);
        assertEquals(8.0, poor.get(1).getRatio(), 0);
        assertEquals(2.0, poor.get(1).getRating(), 0);

        // the grid shows the reward times the app's point rate, in its unit
        AdJhConfig config = AdJhConfig.fromJson(CONFIG);
        TaskAdapter adapter = new TaskAdapter(poor, context, config, null);
        TextView reward = (TextView) adapter.getView(1, null, null).findViewById(10256);
        assertTrue(reward.getText().toString(), reward.getText().toString().endsWith("+800.00金币"));
        assertEquals(2, config.getPageSizeFor(11));
        assertEquals(50, config.getPageSizeFor(13));
    }
}
