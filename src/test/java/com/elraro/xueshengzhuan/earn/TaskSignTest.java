package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.elraro.xueshengzhuan.ActEarnMoney;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActTaskSign;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.ui.downstate.AlertSignDownActivity;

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
        Earn.tap(Earn.root(earn), "软件签到");
        ActivityController<ActTaskSign> sign = Robolectric.buildActivity(ActTaskSign.class,
                shadowOf(earn).getNextStartedActivity()).setup();
        ExpandableListView list = Earn.views(Earn.root(sign.get()), ExpandableListView.class).get(0);
        int[] found = new int[2];
        Earn.until("the re-open task", () -> {
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    if (((AdItem) adapter.getChild(g, c)).getTitle().equals("记账本(v2)")) {
                        found[0] = g;
                        found[1] = c;
                        return true;
                    }
                }
            }
            return false;
        });
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(found[0], found[1]));
        try {
            Thread.sleep(850); // one tap in 800 ms gets through
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        list.performItemClick(null, flat, flat);
        AlertSignDownActivity dialog = Earn.next(sign.get(), AlertSignDownActivity.class);
        sign.pause();
        dialog.findViewById(5).performClick(); // the dialog's start bar
        Earn.until("download", () -> shadowOf(dialog).peekNextStartedActivity() != null);
        PackageInfo app = new PackageInfo();
        app.packageName = "com.standin.dow.notes";
        shadowOf(dialog.getPackageManager()).installPackage(app);
        dialog.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.packageName)));
        Earn.until("the network's report", () -> !AppServerEarn.list(Earn.user, "channelTasks").isEmpty());

        sign.resume();
        Earn.until("reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertNotNull(Earn.text(reward.getWindow().getDecorView(), "+3.00元")); // the offer's 300 points
        assertEquals(300, Earn.user.points, 0);
        assertEquals(300, Earn.app().getUserInfo().getBalance(), 0);
    }
}
