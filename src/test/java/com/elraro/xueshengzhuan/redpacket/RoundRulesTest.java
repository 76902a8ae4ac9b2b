package com.elraro.xueshengzhuan.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elraro.xueshengzhuan.ActChaihongbao2;
import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.schedule.RedPacketTimeHelper;
import com.elraro.xueshengzhuan.schedule.RedPacketTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {

    static Date at(int hour, int minute) {
        return new Date(Hb.at(hour, minute));
    }

    @Test
    public void slotsRoundsAndTheirGrabFlags() {
        AppContext app = Hb.app();
        RedPacketTimeHelper slots = new RedPacketTimeHelper(app);
        slots.setHours(new int[] { 12, 17, 20 });
        assertEquals(4, slots.getSlotIndex(at(8, 0)));
        assertEquals(1, slots.getSlotIndex(at(12, 40)));
        assertEquals(2, slots.getSlotIndex(at(17, 0)));
        assertEquals(3, slots.getSlotIndex(at(23, 59)));

        RedPacketTimer timer = new RedPacketTimer(app);
        timer.setHours(new int[] { 12, 17, 20 });
        assertEquals(2, timer.getRoundState(at(9, 0)));
        assertEquals(20, timer.targetTime.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(0, timer.getRoundState(at(17, 10)));
        app.setBoolean("isQianghongbao2", true); // slot 2 grabbed: the 17:00 round
        assertEquals(1, timer.getRoundState(at(17, 10)));
        assertEquals(0, timer.getRoundState(at(12, 10)));
        assertEquals(2, timer.getRoundState(at(17, 30)));
        assertEquals(1, timer.getRoundIndex(at(9, 0)));
        assertEquals(6, timer.getRoundIndex(at(17, 10)));
        assertEquals(3, timer.getRoundIndex(at(17, 30)));

        // a round that closes unclaimed expires; the morning after the last round does not
        RedPacketTimer daily = new RedPacketTimer(app);
        daily.getNextRobTime(at(20, 10));
        daily.getNextRobTime(at(20, 40));
        assertTrue(daily.expired);
        daily.getNextRobTime(at(7, 0));
        assertFalse(daily.expired);
    }

    @Test
    public void flagsOfEarlierDaysAreClearedWhenTheXiuScreenOpens() {
        AppContext app = Hb.app();
        long day = 24 * 60 * 60 * 1000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long now = Hb.at(13, 0);
        for (int slot = 1; slot <= 4; slot++) {
            app.setBoolean("isQianghongbao" + slot, true);
        }
        app.setString("QianghongbaoTime1", format.format(new Date(now)));
        app.setString("QianghongbaoTime2", format.format(new Date(now - day)));
        app.setString("QianghongbaoTime3", format.format(new Date(now - day)));
        app.setString("QianghongbaoTime4", format.format(new Date(now)));
        ActChaihongbao2 xiu = Robolectric.buildActivity(ActChaihongbao2.class, new Intent()).setup().get();
        assertTrue(app.getBoolean("isQianghongbao1"));
        assertFalse(app.getBoolean("isQianghongbao2"));
        assertFalse(app.getBoolean("isQianghongbao3"));
        assertTrue(app.getBoolean("isQianghongbao4"));
        assertNotNull(Hb.text(Hb.root(xiu), "今天17:00开抢"));
    }
}
