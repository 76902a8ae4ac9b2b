package com.elraro.xueshengzhuan.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.vellator.xinchunhongbao.Await;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AppServer;
import standin.StandInServer;

/** The red-packet tests' start: a logged-in user of the app server replacement on ActHome; the app tests' screen helpers. */
public class Hb {

    public static AppServer.User user;

    protected Hb() {
    }

    public static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    static ActHome home() {
        return home(0);
    }

    /** A new server user with this balance (fen), its token in the app's cookie, the user loaded as the app does. */
    public static ActHome home(double fen) {
        StandInServer.start();
        user = AppServer.addUser("86" + System.nanoTime(), fen);
        user.token = "t" + System.nanoTime();
        app().setString("cookie", "token=" + user.token);
        app().setInt("screen_width", 1080);
        app().setInt("screen_height", 1920);
        assertTrue(AppUtils.refreshUserInfo(app()));
        return Robolectric.buildActivity(ActHome.class).setup().get();
    }

    /** Moves the app's clock (the "shijiancha" offset from the server time) to today hour:minute. */
    static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        app().setLong("shijiancha", System.currentTimeMillis() - c.getTimeInMillis());
        return c.getTimeInMillis();
    }

    /** WeChat on the device, and the share image where the app keeps it. */
    public static void wechat(Activity activity) throws IOException {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        File image = new File(activity.getCacheDir(), "share.jpg");
        new FileOutputStream(image).close();
        app().setString("localshareimg", image.getPath());
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the clickable view that holds this text. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        assertNotNull("no " + text, v);
        tap(v);
    }

    /** A click on the view or its clickable parent, past the app's double-tap guard (SafeClickListener). */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        try {
            Thread.sleep(810);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(v.performClick());
    }

    public static TextView text(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (v.getText().toString().contains(text)) {
                return v;
            }
        }
        return null;
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void until(String what, BooleanSupplier condition) {
        Await.until(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The text of the latest toast (ActivityHelper.showToast), or "". */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(11)).getText().toString();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
