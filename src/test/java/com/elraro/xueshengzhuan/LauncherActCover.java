package com.elraro.xueshengzhuan;

import static com.vellator.jh.wall.LauncherMainActivity.print;
import static com.vellator.jh.wall.LauncherMainActivity.sleep;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import standin.StandInServer;

/**
 * Start of the app under Robolectric (README): ActCover against the stand-in server, its splash,
 * then the screen it opens, printing each screen. Left out of the normal test run (Launcher*).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActCover {

    @Test
    public void launch() {
        StandInServer.start();
        System.setProperty(StoragePaths.BASE_URL_PROPERTY, "http://127.0.0.1/redbag-core");
        AppStartTest.online(RuntimeEnvironment.getApplication());
        ActCover cover = Robolectric.buildActivity(ActCover.class).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 30000;
        boolean printed = false;
        while (next == null && !cover.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!printed && cover.bannerLayout != null && cover.bannerLayout.getChildCount() > 0) {
                print(cover);
                printed = true;
            }
            next = shadowOf(cover).getNextStartedActivity();
            sleep();
        }
        if (!printed) {
            print(cover);
        }
        if (next != null) {
            Class<? extends Activity> type = ActHome.class.getName().equals(next.getComponent().getClassName())
                    ? ActHome.class : ActUpdate.class;
            Activity shown = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(shown);
            // let the invite QR images (made on a worker thread) finish before the run ends
            AppContext app = (AppContext) RuntimeEnvironment.getApplication();
            end = System.currentTimeMillis() + 20000;
            while (type == ActHome.class && new File(app.getString("localshareimg2")).length() == 0 && System.currentTimeMillis() < end) {
                sleep();
            }
        }
    }
}
