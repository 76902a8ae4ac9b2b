package com.vellator.jh.wall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.ui.Lb22MainActivity;
import com.vellator.jh.wall.ui.OffwallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.StandInServer;

/**
 * Start of the offer wall under Robolectric (README): MainActivity with the stand-ins running, then
 * its first button, printing each screen. Left out of the normal test run (Launcher*).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LauncherMainActivity {

    @Test
    public void launch() {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);
        main.findViewById(1501).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Lb22MainActivity wall = Robolectric.buildActivity(Lb22MainActivity.class, next).setup().get();
        GridView grid = (GridView) wall.findViewById(OffwallView.LISTVIEW_ID);
        long end = System.currentTimeMillis() + 20000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() <= 1) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        print(wall);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof AdItem) {
                TextView reward = (TextView) adapter.getView(i, null, grid).findViewById(10256);
                System.out.println("  offer " + ((AdItem) item).getTitle() + " " + reward.getText());
            }
        }
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
