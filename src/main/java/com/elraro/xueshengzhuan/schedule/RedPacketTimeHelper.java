/*
 * Maps a time of day to a slot among ascending start hours, 8, 12, 17 and 20 by default. Each slot
 * runs until the next start hour and the last one until midnight. A single lazily created instance
 * is shared.
 */
package com.elraro.xueshengzhuan.schedule;

import android.content.Context;

import com.elraro.xueshengzhuan.ActivityHelper;

import java.util.Calendar;
import java.util.Date;

public class RedPacketTimeHelper {
    public static RedPacketTimeHelper instance;
    /**
     * These must be ascending hours within 0–23 for the slot ranges to hold.
     */
    private int[] hours = {8, 12, 17, 20};
    Context context;
    ActivityHelper prefs;

    public RedPacketTimeHelper(Context context) {
        this.context = context;
        this.prefs = new ActivityHelper(context);
    }

    /**
     * The first caller's context is kept; later calls return that same instance whatever context
     * they pass.
     */
    public static RedPacketTimeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RedPacketTimeHelper(context);
        }
        return instance;
    }

    public int[] getHours() {
        return this.hours;
    }

    public void setHours(int[] hours) {
        this.hours = hours;
    }

    // Returns slot + 1 for the slot the hour falls in, hours.length + 1 before the first slot.
    public int getSlotIndex(Date date) {
        Date current;
        int result = 0;
        if (date == null) {
            current = new Date();
        } else {
            current = date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        for (int slot = 0; slot < this.hours.length; slot++) {
            // This compares against hours[0], so it decides on the first pass. With the defaults,
            // 06:00 gives 5.
            if (hour < this.hours[0]) {
                result = this.hours.length + 1;
                break;
            }
            // With the defaults, 13:00 falls in 12–17 and gives 2, and 21:00 falls in 20–24 and
            // gives 4.
            if (hour >= this.hours[slot] && hour < (slot < this.hours.length - 1 ? this.hours[slot + 1] : 24)) {
                result = slot + 1;
                break;
            }
        }
        // The result stays 0 when no range matched, for example with an empty hours array.
        return result;
    }
}
