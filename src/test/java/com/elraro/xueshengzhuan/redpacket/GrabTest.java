package com.elraro.xueshengzhuan.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActQHBResult;
import com.elraro.xueshengzhuan.ActQianghbQun;
import com.elraro.xueshengzhuan.ActQianghongbao;
import com.elraro.xueshengzhuan.ActQianghongbao2;
import com.elraro.xueshengzhuan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GrabTest {

    @Test
    public void grabSpinsPaysSavesAndShowsTheResultOncePerRound() {
        ActHome home = Hb.home();
        long noon = Hb.at(12, 5) - 5 * 60 * 1000;
        ActivityController<ActQianghbQun> roundList = RoundsTest.open(home);
        ActQianghbQun rounds = roundList.get();
        Hb.until("running", () -> Hb.text(Hb.root(rounds), "抢红包进行中...") != null);
        Intent round = RoundsTest.row(rounds, 1);
        ActQianghongbao grab = Robolectric.buildActivity(ActQianghongbao.class, round).setup().get();
        Hb.tap(Hb.views(Hb.root(grab), Button.class).get(0));
        Hb.until("grabbed", () -> shadowOf(grab).peekNextStartedActivity() != null);
        double point = Hb.user.points;
        assertTrue(point >= 10 && point <= 999);
        assertEquals(point, Hb.app().getUserInfo().getBalance(), 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "sys/sys_info/xinshou/" + noon / 1000).exists());
        Hb.until("round grabbed", () -> RoundsTest.status(rounds, 1) == 1);
        ActQHBResult result = Hb.next(grab, ActQHBResult.class);
        assertNotNull(Hb.text(Hb.root(result), AppUtils.formatMoney(point, 2, false) + "元"));
        assertNotNull(Hb.text(Hb.root(result), "手速最快：游客"));
        assertEquals(ActQHBResult.class.getName(), RoundsTest.row(rounds, 1).getComponent().getClassName());

        ActQianghongbao again = Robolectric.buildActivity(ActQianghongbao.class, round).setup().get();
        Hb.tap(Hb.views(Hb.root(again), Button.class).get(0));
        Hb.until("refused", () -> Hb.toast().equals("抢红包失败：已经抢过红包了"));
        assertEquals(point, Hb.user.points, 0);
        ActQianghongbao2 other = Robolectric.buildActivity(ActQianghongbao2.class, round).setup().get();
        Hb.tap(Hb.views(Hb.root(other), Button.class).get(0));
        Hb.until("refused here", () -> Hb.toast().equals("该红包你已经抢过了！"));
        assertTrue(other.isFinishing());

        long evening = Hb.at(17, 5) - 5 * 60 * 1000;
        Intent next = new Intent(round).putExtra("time", evening).putExtra("qhbTimeIndex", 2);
        ActQianghongbao2 grab2 = Robolectric.buildActivity(ActQianghongbao2.class, next).setup().get();
        Hb.tap(Hb.views(Hb.root(grab2), Button.class).get(0));
        Hb.until("second round grabbed", () -> shadowOf(grab2).peekNextStartedActivity() != null);
        assertTrue(Hb.app().getBoolean("isQianghongbao2"));
        assertEquals(Hb.user.points, Hb.app().getUserInfo().getBalance(), 0);
        ActQHBResult result2 = Hb.next(grab2, ActQHBResult.class);
        assertNotNull(Hb.text(Hb.root(result2), AppUtils.formatMoney(Hb.user.points - point, 2, false) + "元"));
        roundList.destroy();
    }
}
