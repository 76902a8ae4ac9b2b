package com.cy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;

import com.baidu.mobads.appoffers.b.b;
import com.baidu.mobads.appoffers.b.c;
import com.shujunxsz.DevInit;
import com.shujunxsz.GetAdListListener;
import com.shujunxsz.GetAdTaskListListener;
import com.vellator.xinchunhongbao.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;

/** Each offer channel's list call, as the wall's loaders make it, reaches their listeners. */
@RunWith(RobolectricTestRunner.class)
public class OfferChannelsTest {

    private final Map<String, Object> results = new ConcurrentHashMap<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void loadAll(String key) {
        results.clear();
        DOW.getInstance(app).init(key, new cn.dow.android.listener.DLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess() {
                results.put("dow init", "ok");
            }

            @Override
            public void onFail() {
                results.put("dow init", "fail");
            }
        });
        DOW.getInstance(app).getNormalAdList(app, 0, new DataListener() {
            @Override
            public void onResponse(Object... response) {
                results.put("dow", response[0]);
            }

            @Override
            public void onError(String error) {
                results.put("dow", "error");
            }
        });
        DevInit.initGoogleContext(activity, key);
        DevInit.getList(app, 0, 20, new GetAdListListener() {
            @Override
            public void getAdListSucceeded(List list) {
                results.put("dianle", list);
            }

            @Override
            public void getAdListFailed(String error) {
                results.put("dianle", "error");
            }
        });
        DevInit.getTaskAdList(app, new GetAdTaskListListener() {
            @Override
            public void getAdListSucceeded(List list) {
                results.put("dianle tasks", list);
            }

            @Override
            public void getAdListFailed(String error) {
                results.put("dianle tasks", "error");
            }
        });
        com.baidu.mobads.appoffers.a_2.a(app, "user");
        new b(app, "appid", key, new b.b_2() {
            @Override
            public void a(List<c> offers) {
                results.put("baidu", offers);
            }

            @Override
            public void a(String error) {
                results.put("baidu", "error");
            }
        }).a(20);
        Await.until("all channels", () -> results.size() == 5);
    }

    @Test
    public void eachChannelReturnsItsOffers() {
        loadAll("key");
        assertEquals("ok", results.get("dow init"));
        List<Map> dow = (List<Map>) results.get("dow");
        assertEquals(2, dow.size());
        assertEquals("com.standin.dow.notes", dow.get(0).get("pack_name"));
        List<Map> dianle = (List<Map>) results.get("dianle");
        assertEquals(2, dianle.size());
        assertEquals("小说大全", dianle.get(0).get("name"));
        assertEquals(2, ((List) results.get("dianle tasks")).size());
        List<c> baidu = (List<c>) results.get("baidu");
        assertEquals(2, baidu.size());
        assertEquals("拼图游戏", baidu.get(0).a());
        assertEquals(150, baidu.get(0).f());
    }

    @Test
    public void aRefusedCallReachesTheFailureCallback() {
        loadAll("");
        assertEquals("fail", results.get("dow init"));
        assertEquals("error", results.get("dow"));
        assertEquals("error", results.get("dianle"));
        assertEquals("error", results.get("dianle tasks"));
        assertEquals("error", results.get("baidu"));
    }
}
