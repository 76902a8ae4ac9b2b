package com.elraro.xueshengzhuan.redpacket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elraro.xueshengzhuan.ActChaihongbao;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActQHBResult;
import com.elraro.xueshengzhuan.ActQianghbQun;
import com.elraro.xueshengzhuan.ActQianghongbao;
import com.elraro.xueshengzhuan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoundsTest {

    static ActivityController<ActQianghbQun> open(ActHome home) {
        Intent intent = new Intent(home, ActQianghbQun.class).putExtra("folder", "xinshou").putExtra("title", "新手红包群")
                .putExtra("isNewUser", true);
        return Robolectric.buildActivity(ActQianghbQun.class, intent).setup();
    }

    /** Taps the red packet of a row of the round list; the screen it opens. */
    static Intent row(ActQianghbQun rounds, int position) {
        ListView list = Hb.views(Hb.root(rounds), ListView.class).get(0);
        Hb.tap(list.getAdapter().getView(position, null, list).findViewById(10000001));
        return shadowOf(rounds).getNextStartedActivity();
    }

    static int status(ActQianghbQun rounds, int position) {
        ListView list = Hb.views(Hb.root(rounds), ListView.class).get(0);
        return Integer.parseInt(((Map<?, ?>) list.getAdapter().getItem(position)).get("status").toString());
    }

    @Test
    public void roundsCountDownRunAndExpireAndEachRecordOpensItsScreen() {
        ActHome home = Hb.home();
        Hb.at(11, 55);
        ActivityController<ActQianghbQun> before = open(home);
        Hb.until("countdown", () -> Hb.text(Hb.root(before.get()), "倒计时：04:") != null);
        before.destroy();

        long noon = Hb.at(12, 5) - 5 * 60 * 1000;
        ActivityController<ActQianghbQun> running = open(home);
        ActQianghbQun rounds = running.get();
        Hb.until("running", () -> Hb.text(Hb.root(rounds), "抢红包进行中...") != null);
        assertEquals(2, Hb.views(Hb.root(rounds), ListView.class).get(0).getAdapter().getCount());
        Intent grab = row(rounds, 1);
        assertEquals(ActQianghongbao.class.getName(), grab.getComponent().getClassName());
        assertEquals(noon / 1000, grab.getLongExtra("time", 0) / 1000);
        assertEquals(0, grab.getIntExtra("status", -1));
        assertEquals(1, grab.getIntExtra("qhbTimeIndex", -1));
        Intent packet = row(rounds, 0);
        assertEquals(ActChaihongbao.class.getName(), packet.getComponent().getClassName());
        assertEquals(1, packet.getIntExtra("qhbTimeIndex", -1));
        AppUtils.writeSysInfoFile("newuserpoint", "{\"point\":200,\"totalPoint\":200000000}", false);
        Intent result = row(rounds, 0);
        assertEquals(ActQHBResult.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("type", 0));
        // once the round is over, its record expires and the new-user record stays as it is
        Hb.at(12, 40);
        rounds.refresh();
        assertEquals(2, status(rounds, 1));
        assertEquals(3, status(rounds, 0));
        running.destroy();

        Hb.at(12, 40);
        ActivityController<ActQianghbQun> expired = open(home);
        ActQianghbQun after = expired.get();
        Hb.until("next round", () -> Hb.text(Hb.root(after), "下一波红包今天17:00发放") != null);
        assertEquals(2, status(after, 1));
        assertEquals(2, row(after, 1).getIntExtra("status", -1));
        expired.destroy();
    }
}
