package com.elraro.xueshengzhuan.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.elraro.xueshengzhuan.ActChaihongbao;
import com.elraro.xueshengzhuan.ActChaihongbao2;
import com.elraro.xueshengzhuan.ActEarnMoney;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NewUserPacketTest {

    @Test
    public void openGrabsTheNewUserPacketSharePaysAndAGrabbedSlotLeadsToEarning() throws Exception {
        ActHome home = Hb.home();
        Hb.at(13, 0);
        Hb.wechat(home);

        Hb.tap(Hb.root(home), "抢红包");
        ActChaihongbao2 xiu = Hb.next(home, ActChaihongbao2.class);
        Hb.tap(Hb.views(Hb.root(xiu), Button.class).get(0));
        Hb.until("packet", () -> shadowOf(xiu).peekNextStartedActivity() != null);
        Intent slot = shadowOf(xiu).peekNextStartedActivity();
        ActChaihongbao packet = Hb.next(xiu, ActChaihongbao.class);

        Hb.tap(Hb.views(Hb.root(packet), Button.class).get(1));
        Hb.until("packet opened", () -> Hb.user.points > 0 && Hb.text(Hb.root(packet), AppUtils.formatMoney(Hb.user.points, 2, false)) != null);
        assertTrue(Hb.user.points >= 100 && Hb.user.points <= 300);
        assertEquals(Hb.user.points, Hb.app().getUserInfo().getBalance(), 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "sys/sys_info/newuserpoint").exists());

        double grabbed = Hb.user.points;
        Hb.tap(Hb.root(packet), "分享到朋友圈+2元");
        Intent share = shadowOf(packet).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        shadowOf(packet).receiveResult(share, Activity.RESULT_OK, null);
        Hb.until("share reward", () -> ShadowDialog.getLatestDialog() != null
                && Hb.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+2.00元") != null);
        assertEquals(grabbed + 200, Hb.user.points, 0);
        assertEquals(1, Hb.user.shareCount);

        ActChaihongbao again = Robolectric.buildActivity(ActChaihongbao.class, slot).setup().get();
        assertNotNull(Hb.text(Hb.root(again), "红包还没开始哦"));
        Hb.tap(Hb.views(Hb.root(again), Button.class).get(0));
        assertEquals(ActEarnMoney.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
