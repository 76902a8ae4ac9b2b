package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellator.jh.wall.MyApplication;
import com.vellator.jh.wall.ui.ActAccessibilityMC;
import com.vellator.jh.wall.ui.ActOpenUsageStatsHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

/** A task asks for usage access (settings, then the help over it) and goes on once it is given; both help screens close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UsageAccessTest extends Wall {

    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void usageAccessIsAskedWithHelpThenTheTaskGoesOn() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);

        DownActivity screen = Robolectric.buildActivity(DownActivity.class, Wall.tap(Wall.open(), item -> item.getStatus() == 1))
                .setup().get();
        screen.progressBar.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, asked.intent.getAction());
        assertEquals(2, asked.requestCode);
        assertEquals(0, screen.downloadState);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActOpenUsageStatsHelp.class.getName(), help.getComponent().getClassName());
        Activity helpScreen = Robolectric.buildActivity(ActOpenUsageStatsHelp.class, help).setup().get();
        clickable(helpScreen.getWindow().getDecorView()).performClick();
        assertTrue(helpScreen.isFinishing());

        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        ((ShadowUsageStatsManager) shadowOf(usage)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName())
                        .setFirstTimeStamp(1).setLastTimeStamp(2).build());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限开启成功，可正常获得任务奖励", ((TextView) ShadowToast.getLatestToast().getView().findViewById(11)).getText().toString());
        Wall.waitFor("the download", () -> screen.downloadState == 2);

        ActAccessibilityMC accessibility = Robolectric.buildActivity(ActAccessibilityMC.class).setup().get();
        accessibility.findViewById(7).performClick();
        assertTrue(accessibility.isFinishing());
    }
}
