package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.lb.lbsdkwall.cache.WallManager;
import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.service.AdCompensationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Started on the current custom task, the service marks it finished once its app has run its time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AdCompensationServiceTest {

    @Before
    public void reset() {
        Wall.fresh();
    }

    @Test
    public void customTaskIsMarkedFinishedAfterItsTime() {
        Application app = RuntimeEnvironment.getApplication();
        // the current custom task, as LbWallManager.startInstall keeps it
        WallManager.getInstance(app).saveValue("currentCustomtaskId", "101");
        WallManager.getInstance(app).saveValue("currentCustomTime", "10");
        WallManager.getInstance(app).saveValue("currentCustomPackageName", "com.example.lb.xiaoxiaole");
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo("com.example.lb.xiaoxiaole", 1,
                new String[] { "com.example.lb.xiaoxiaole" });
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));

        ServiceController<AdCompensationService> service = Robolectric.buildService(AdCompensationService.class).create();
        Wall.waitFor("the run time", () -> "true".equals(DbManager.getInstance(app).getCompensationDao().getString("jh_wall_finish_101")));
        assertEquals("", WallManager.getInstance(app).getValue("currentCustomPackageName"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("可以返回,领取奖励啦~_~", ((TextView) ShadowToast.getLatestToast().getView().findViewById(11)).getText().toString());
    }
}
