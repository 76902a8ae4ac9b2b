package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ExpandableListView;

import com.elraro.xueshengzhuan.ActEarnMoney;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActTaskSign;
import com.vellator.jh.wall.ui.downstate.AlertSignDownActivity;
import com.vellator.jh.wall.ui.downstate.Wall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServerEarn;

@RunWith(RobolectricTestRunner.class)
public class TaskSignTest {

    @Test
    public void wallTaskFinishedFromSignScreenIsPaidOnReturn() {
        ActHome home = Earn.home(0);
        Earn.tap(Earn.root(home), "做任务");
        ActEarnMoney earn = Earn.next(home, ActEarnMoney.class);
        ActivityController<ActTaskSign> sign = signScreen(earn);
        AlertSignDownActivity dialog = startOffer(sign);
        Earn.until("download", () -> shadowOf(dialog).peekNextStartedActivity() != null);
        Wall.install(dialog, "com.standin.dow.notes");
        Earn.until("the network's report", () -> !AppServerEarn.list(Earn.user, "channelTasks").isEmpty());

        sign.resume();
        Earn.until("reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertNotNull(Earn.text(reward.getWindow().getDecorView(), "+3.00元")); // the offer's 300 points
        assertEquals(300, Earn.user.points, 0);
        assertEquals(300, Earn.app().getUserInfo().getBalance(), 0);

        reward.dismiss(); // the same offer again that day, from a fresh sign screen
        sign.pause();
        ActivityController<ActTaskSign> fresh = signScreen(earn);
        startOffer(fresh);
        Earn.until("the offer server's refusal", () -> Earn.toast().equals("任务未完成,请继续体验~_~"));
        fresh.resume();
        long end = System.currentTimeMillis() + 1500;
        Earn.until("the reward check", () -> System.currentTimeMillis() > end);
        assertSame(reward, ShadowDialog.getLatestDialog());
        assertEquals(300, Earn.user.points, 0);
        assertEquals(300, Earn.app().getUserInfo().getBalance(), 0);
    }

    /** 软件签到, opened from the earn screen. */
    private static ActivityController<ActTaskSign> signScreen(ActEarnMoney earn) {
        Earn.tap(Earn.root(earn), "软件签到");
        return Robolectric.buildActivity(ActTaskSign.class, shadowOf(earn).getNextStartedActivity()).setup();
    }

    /** The DOW re-open task's dialog from the sign screen, its start bar tapped; the sign screen is paused. */
    private static AlertSignDownActivity startOffer(ActivityController<ActTaskSign> sign) {
        ExpandableListView list = Earn.views(Earn.root(sign.get()), ExpandableListView.class).get(0);
        Wall.tapChild(list, item -> item.getTitle().equals("记账本(v2)"));
        AlertSignDownActivity dialog = Earn.next(sign.get(), AlertSignDownActivity.class);
        sign.pause();
        dialog.findViewById(5).performClick(); // the dialog's start bar
        return dialog;
    }
}
