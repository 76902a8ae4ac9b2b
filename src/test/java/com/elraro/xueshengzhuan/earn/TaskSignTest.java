package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.elraro.xueshengzhuan.ActTaskSign;
import com.vellator.jh.wall.manager.JhWallManager;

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
    public void returningFromWallDownloadClaimsChannelReward() {
        Earn.home(0);
        ActivityController<ActTaskSign> sign = Robolectric.buildActivity(ActTaskSign.class).setup();
        View loading = (View) Earn.text(Earn.root(sign.get()), "加载中").getParent();
        Earn.until("sign wall loaded", () -> loading.getVisibility() == View.GONE);
        assertEquals(1, Earn.views(Earn.root(sign.get()), ExpandableListView.class).size());

        AppServerEarn.channelReward(String.valueOf(Earn.user.id), "签到任务", 50);
        JhWallManager.setDownLoad(true);
        sign.pause().resume();
        Earn.until("reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Earn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+0.50元") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Earn.text(dialog.getWindow().getDecorView(), "完成任务，获得红包") != null);
        assertEquals(50, Earn.user.points, 0);
        assertEquals(50, Earn.app().getUserInfo().getBalance(), 0);
    }
}
