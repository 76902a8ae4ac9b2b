package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.service.TaskHttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The finish submission's rules: points shown per limit and type, one finish per task, one sign a day. */
@RunWith(HttpClientRunner.class)
@Config(application = MyApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FinishRulesTest extends Wall {

    final List<String> answers = new ArrayList<String>();
    Activity activity;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.what + " " + msg.obj);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LbWallManager.setAppId(activity, "lb-app-1");
        LbWallManager.setParameter(activity, "rules-" + System.nanoTime());
        JhWallManager.setUserAvailablePoint(20.0);
    }

    String submit(int taskId, String type) {
        int before = answers.size();
        TaskHttpHelper.submitTask(activity, taskId, type, handler, "com.example", 0, 0, 0, true);
        Wall.waitFor("the answer", () -> answers.size() > before);
        return answers.get(before);
    }

    @Test
    public void finishAndSignRules() {
        // an install task: finished once; a user below the point limit is shown 2.00
        assertEquals("200 2.00", submit(101, "0"));
        assertEquals("true", LbWallManager.getInstallFinishState(activity, 101));
        boolean broadcast = false;
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            broadcast |= "jhsdk.broadcastreceiverregister.install.finish".equals(sent.getAction());
        }
        assertTrue(broadcast);
        assertEquals("500 任务已完成", submit(101, "0"));
        // above the limit the server's points are shown: 1 point at the app's rate of 10
        JhWallManager.setUserAvailablePoint(JhWallManager.getLIMIT_POINT());
        assertEquals("200 10.0", submit(103, "0"));
        assertTrue(WallManager.getInstance(activity).getPrefs().getBoolean("customtaskPoint"));
        assertTrue(JhWallManager.checkGetPoint(activity));

        // a sign task: its first day, then refused the same day and marked old
        assertEquals("200 10.0", submit(201, "1"));
        assertEquals("500 今天已签到", submit(201, "1"));
        assertEquals("old", LbWallManager.getInstallFinishState(activity, 201));
    }
}
