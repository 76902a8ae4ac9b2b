package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import standin.StandInServer;

/** The earn tests' start: a user of the app server replacement, logged in, on ActHome. */
final class Earn {

    static AppServer.User user;

    private Earn() {
    }

    /** A new server user with this balance (fen), its token in the app's cookie, the user loaded as the app does. */
    static ActHome home(double fen) {
        StandInServer.start();
        user = AppServer.addUser("86" + System.nanoTime(), fen);
        user.token = "t" + System.nanoTime();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.setString("cookie", "token=" + user.token);
        app.setInt("screen_width", 1080);
        app.setInt("screen_height", 1920);
        app.setString("share_controller", "pw_wxTimeline,pw_wxSession,qzone,qq");
        assertTrue(AppUtils.refreshUserInfo(app));
        return Robolectric.buildActivity(ActHome.class).setup().get();
    }

    static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** The screen that from started next, set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the clickable view holding this text, past the app's double-tap guard. */
    static void tap(View root, String text) {
        View v = text(root, text);
        assertNotNull("no " + text, v);
        tap(v);
    }

    static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        try {
            Thread.sleep(810);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
    }

    static TextView text(View root, String text) {
        for (View v : views(root, TextView.class)) {
            if (((TextView) v).getText().toString().contains(text)) {
                return (TextView) v;
            }
        }
        return null;
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Await.until, with the main looper's clock moving on (the screens post with delays). */
    static void until(String what, java.util.function.BooleanSupplier condition) {
        com.vellator.xinchunhongbao.Await.until(what, () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The text of the app's latest toast (ActivityHelper.showToast), or "". */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(11)).getText().toString();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
