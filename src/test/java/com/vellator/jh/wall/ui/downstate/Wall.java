package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.lb.lbsdkwall.cache.DeviceInfoCache;
import com.vellator.jh.wall.MainActivity;
import com.vellator.jh.wall.core.DbHelper;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.core.KeyValueStore;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.ui.Lb22MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * The offer wall as a user reaches it (MainActivity, its first button, the grid), and the device around it;
 * the tests that extend it start with the stand-in server up and the wall's state fresh.
 */
public abstract class Wall {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() {
        fresh();
        JhWallManager.setInitSDK(false);
    }

    /** The wall's and the LB SDK's stores as a new process has them: none yet, so they open on the test's application. */
    public static void fresh() {
        DbManager.instance = null;
        try {
            for (Class<?> store : new Class<?>[] { DbHelper.class, KeyValueStore.class, DeviceInfoCache.class }) {
                Field instance = store.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Lb22MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(1501).performClick();
        Lb22MainActivity wall = Robolectric.buildActivity(Lb22MainActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        waitFor("the grid", () -> grid(wall) != null && grid(wall).getAdapter() != null && grid(wall).getAdapter().getCount() > 5);
        return wall;
    }

    static GridView grid(Activity activity) {
        return find(activity.getWindow().getDecorView(), GridView.class);
    }

    static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The text view that shows the text, or null. */
    static TextView text(Activity activity, String text) {
        return (TextView) find(activity.getWindow().getDecorView(),
                view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    private static View find(View view, Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first offer of the grid that matches and answers the screen it starts. */
    static Intent tap(Activity wall, Predicate<AdItem> which) {
        GridView grid = grid(wall);
        waitFor("the offer", () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof AdItem && which.test((AdItem) item)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof AdItem && which.test((AdItem) item)) {
                oneTapGap();
                grid.performItemClick(null, i, i);
                Intent intent = shadowOf(wall).getNextStartedActivity();
                assertNotNull(intent);
                return intent;
            }
        }
        fail("no such offer");
        return null;
    }

    /** Taps the first task of the expandable list (a sign wall) that matches, once the list shows one. */
    public static void tapChild(ExpandableListView list, Predicate<AdItem> which) {
        int[] found = new int[2];
        waitFor("the task", () -> {
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    if (which.test((AdItem) adapter.getChild(g, c))) {
                        found[0] = g;
                        found[1] = c;
                        return true;
                    }
                }
            }
            return false;
        });
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(found[0], found[1]));
        oneTapGap();
        list.performItemClick(null, flat, flat);
    }

    /** The wall's click throttle lets one tap in 800 ms through. */
    private static void oneTapGap() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            fail("interrupted");
        }
    }

    /** The system installs the package (with a launcher screen) and says so. */
    public static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock included, while the HTTP threads work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                fail("interrupted");
            }
        }
    }
}
