package com.vellator.jh.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.ui.Lb22MainActivity;
import com.vellator.jh.wall.ui.downstate.Wall;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() {
        Wall.fresh();
    }

    @Test
    public void eachButtonStoresItsKeysAndOpensTheWall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("11637763", JhWallManager.getParameter(main));
        assertEquals("#E84143", JhWallManager.getSkin(main));
        SharedPreferences prefs = main.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        int[] ids = { 1501, 1502, 1503 };
        String[] dianle = { "YOUR_DIANLE_KEY", "YOUR_DIANLE_KEY", "YOUR_DIANLE_KEY_2" };
        String[] youmi = { "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_ID_2" };
        for (int i = 0; i < ids.length; i++) {
            prefs.edit().putString("j_app_id", "old").commit();
            main.findViewById(ids[i]).performClick();
            assertFalse(prefs.contains("j_app_id"));
            assertEquals(dianle[i], JhWallManager.getDianleKey(main));
            assertEquals(youmi[i], JhWallManager.getYoumiKey(main));
            assertEquals("YOUR_BAIDU_KEY", JhWallManager.getBaiduKey(main));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Lb22MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void backOnceToastsAndTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出新春红包", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertExits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    /** The press ends the process with status 0: System.exit is stopped here so the test run goes on. */
    public static void assertExits(Runnable press) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            press.run();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
