/*
 * Works out when the next red packet round starts for the screen in context and counts down to it.
 * startPolling runs a timer that posts PollRunnable through prefs.uiHandler every intervalSeconds.
 * PollRunnable calls getNextRobTime, which encodes the time with getRoundIndex, reads the
 * "isQianghongbao" flags, updates the screen and returns a round start. When that start is at most
 * ten minutes ahead, startCountdown runs CountdownTask every 10 ms until the target. Screen calls
 * happen only when the context's class is exactly ActQianghbQun. countdownTimer is changed by the
 * tasks as well as by the start and stop methods.
 */
package com.elraro.xueshengzhuan.schedule;

import android.content.Context;

import com.elraro.xueshengzhuan.ActQianghbQun;
import com.elraro.xueshengzhuan.ActivityHelper;
import com.elraro.xueshengzhuan.util.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class RedPacketTimer {
    /**
     * Reset to false on every getNextRobTime call, and set true only when the round index leaves
     * an open first half hour.
     */
    public boolean expired;
    /**
     * These must be ascending start hours within 0–23.
     */
    private int[] hours = {8, 12, 17, 20};
    /**
     * The poll period in seconds, read when startPolling schedules the timer.
     */
    int intervalSeconds = 30;
    /**
     * The last index from getRoundIndex seen by getNextRobTime; 0 means none has been seen yet.
     */
    int lastState = 0;
    Context context;
    /**
     * Non-null while a countdown runs. CountdownTask cancels and clears it when it reaches the
     * target.
     */
    Timer countdownTimer;
    ActivityHelper prefs;
    /**
     * Set by getRoundState to the start of the round it judged.
     */
    public Calendar targetTime;
    Timer pollTimer;

    public RedPacketTimer(Context context) {
        this.context = context;
        this.prefs = new ActivityHelper(context);
    }

    public int[] getHours() {
        return this.hours;
    }

    public void setHours(int[] hours) {
        this.hours = hours;
    }

    // Returns 1 if already grabbed within the first half hour of a slot, 0 if not yet grabbed there, 2 otherwise.
    // The grab flag of the round at hours[slot] is "isQianghongbao" + (slot + 1), the slot RedPacketTimeHelper gives.
    public int getRoundState(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        for (int slot = 0; slot < this.hours.length; slot++) {
            // The slot's start hour is not reached yet, so the target is the previous round. For
            // example, 10:15 targets today 8:00, and 03:00 targets yesterday's last start hour.
            if (hour < this.hours[slot]) {
                this.targetTime = Calendar.getInstance();
                this.targetTime.setTime(date);
                if (slot == 0) {
                    this.targetTime.add(Calendar.DAY_OF_MONTH, -1);
                }
                this.targetTime.set(this.targetTime.get(Calendar.YEAR), this.targetTime.get(Calendar.MONTH), this.targetTime.get(Calendar.DAY_OF_MONTH), slot == 0 ? this.hours[this.hours.length - 1] : this.hours[slot - 1], 0, 0);
                return 2;
            } else if (hour == this.hours[slot] && minute < 30) {
                this.targetTime = Calendar.getInstance();
                this.targetTime.setTime(date);
                this.targetTime.set(this.targetTime.get(Calendar.YEAR), this.targetTime.get(Calendar.MONTH), this.targetTime.get(Calendar.DAY_OF_MONTH), this.hours[slot], 0, 0);
                if (this.prefs.appContext.getBoolean("isQianghongbao" + (slot + 1))) {
                    return 1;
                }
                return 0;
            } else if (hour == this.hours[slot] && minute >= 30) {
                this.targetTime = Calendar.getInstance();
                this.targetTime.setTime(date);
                this.targetTime.set(this.targetTime.get(Calendar.YEAR), this.targetTime.get(Calendar.MONTH), this.targetTime.get(Calendar.DAY_OF_MONTH), this.hours[slot], 0, 0);
                return 2;
            }
        }
        // Reached only after the last start hour; for example, 21:40 targets today 20:00.
        this.targetTime = Calendar.getInstance();
        this.targetTime.setTime(date);
        this.targetTime.set(this.targetTime.get(Calendar.YEAR), this.targetTime.get(Calendar.MONTH), this.targetTime.get(Calendar.DAY_OF_MONTH), this.hours[this.hours.length - 1], 0, 0);
        return 2;
    }

    // Returns 1 before the first slot, slot + 2 after the first half hour of a slot,
    // hours.length + slot + 2 within the first half hour of a slot.
    public int getRoundIndex(Date date) {
        Date current;
        int result = 0;
        int nextHour;
        // A null date means the current time.
        if (date == null) {
            current = new Date();
        } else {
            current = date;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(current);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        for (int slot = 0; slot < this.hours.length; slot++) {
            // This compares against hours[0], so it decides on the first pass. For example, 06:00
            // gives 1.
            if (hour < this.hours[0]) {
                result = 1;
                break;
            } else if (hour == this.hours[slot] && minute < 30) {
                result = this.hours.length + slot + 2;
                break;
            } else {
                // For example, 12:45 gives 3, the same value as 13:00 to 16:59.
                if (hour == this.hours[slot] && minute >= 30) {
                    result = slot + 2;
                    break;
                }
                // Covers hours strictly between two starts; the last range ends at midnight. For
                // example, 14:00 gives 3 and 22:00 gives 5.
                if (hour > this.hours[slot]) {
                    if (slot == this.hours.length - 1) {
                        nextHour = 24;
                    } else {
                        nextHour = this.hours[slot + 1];
                    }
                    if (hour < nextHour) {
                        result = slot + 2;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public Calendar getNextRobTime(Date date) {
        // Cleared on each call and set below only when an open first half hour has just been left.
        this.expired = false;
        int roundIndex = getRoundIndex(date);
        AppUtils.logDebug("result：" + roundIndex);
        // The first call adopts the current index, so it never counts as a change.
        if (this.lastState == 0) {
            this.lastState = roundIndex;
        }
        if (roundIndex != this.lastState) {
            // For example, 08:29 gives 6 and 08:30 gives 2, so the 8:00 round is marked expired
            // and an ActQianghbQun screen is refreshed.
            if (this.lastState > this.hours.length + 1) {
                AppUtils.logDebug("抢红包时间已过");
                this.expired = true;
                if (this.context.getClass().equals(ActQianghbQun.class)) {
                    ((ActQianghbQun) this.context).refresh();
                }
            }
            // Every branch of the loop returns, so the loop only matches roundIndex against each
            // i. With empty hours it falls through to null.
            this.lastState = roundIndex;
        }
        for (int i = 0; i < this.hours.length; i++) {
            // 0 means no range matched; the next round is then taken as tomorrow's first start
            // hour.
            if (roundIndex == 0) {
                if (this.context.getClass().equals(ActQianghbQun.class)) {
                    ((ActQianghbQun) this.context).setStatusText("下一波红包明天" + this.hours[0] + ":00发放");
                }
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                instance.add(Calendar.DAY_OF_MONTH, 1);
                instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), this.hours[0], 0, 0);
                return instance;
            } else if (roundIndex == i + 1) {
                Calendar todayStart = Calendar.getInstance();
                todayStart.setTime(date);
                todayStart.set(todayStart.get(Calendar.YEAR), todayStart.get(Calendar.MONTH), todayStart.get(Calendar.DAY_OF_MONTH), this.hours[i], 0, 0);
                if (this.context.getClass().equals(ActQianghbQun.class)) {
                    ((ActQianghbQun) this.context).setStatusText("下一波红包今天" + this.hours[i] + ":00发放");
                }
                return todayStart;
            } else if (roundIndex == this.hours.length + i + 2) {
                // For the last round, the following round is tomorrow at hours[0].
                if (i == this.hours.length - 1) {
                    Calendar lastSlot = Calendar.getInstance();
                    lastSlot.setTime(date);
                    if (this.prefs.appContext.getBoolean("isQianghongbao" + (i + 1))) {
                        if (this.context.getClass().equals(ActQianghbQun.class)) {
                            ((ActQianghbQun) this.context).setStatusText("下一波红包明天" + this.hours[0] + ":00发放");
                        }
                        lastSlot.add(Calendar.DAY_OF_MONTH, 1);
                        lastSlot.set(lastSlot.get(Calendar.YEAR), lastSlot.get(Calendar.MONTH), lastSlot.get(Calendar.DAY_OF_MONTH), this.hours[0], 0, 0);
                    } else {
                        if (this.context.getClass().equals(ActQianghbQun.class)) {
                            ((ActQianghbQun) this.context).showRunning();
                        }
                        lastSlot.set(lastSlot.get(Calendar.YEAR), lastSlot.get(Calendar.MONTH), lastSlot.get(Calendar.DAY_OF_MONTH), this.hours[i], 0, 0);
                        if (this.context.getClass().equals(ActQianghbQun.class)) {
                            ((ActQianghbQun) this.context).addRecord(lastSlot.getTimeInMillis());
                        }
                    }
                    return lastSlot;
                }
                Calendar slotTime = Calendar.getInstance();
                slotTime.setTime(date);
                // For example, 12:10 with "isQianghongbao2" set returns today 17:00. With the flag
                // unset it returns 12:00, which PollRunnable treats as already reached.
                if (this.prefs.appContext.getBoolean("isQianghongbao" + (i + 1))) {
                    if (this.context.getClass().equals(ActQianghbQun.class)) {
                        ((ActQianghbQun) this.context).setStatusText("下一波红包今天" + this.hours[i + 1] + ":00发放");
                    }
                    slotTime.set(slotTime.get(Calendar.YEAR), slotTime.get(Calendar.MONTH), slotTime.get(Calendar.DAY_OF_MONTH), this.hours[i + 1], 0, 0);
                } else {
                    if (this.context.getClass().equals(ActQianghbQun.class)) {
                        ((ActQianghbQun) this.context).showRunning();
                    }
                    slotTime.set(slotTime.get(Calendar.YEAR), slotTime.get(Calendar.MONTH), slotTime.get(Calendar.DAY_OF_MONTH), this.hours[i], 0, 0);
                    if (this.context.getClass().equals(ActQianghbQun.class)) {
                        ((ActQianghbQun) this.context).addRecord(slotTime.getTimeInMillis());
                    }
                }
                return slotTime;
            } else if (roundIndex == this.hours.length + 1) {
                Calendar tomorrowStart = Calendar.getInstance();
                tomorrowStart.setTime(date);
                tomorrowStart.add(Calendar.DAY_OF_MONTH, 1);
                tomorrowStart.set(tomorrowStart.get(Calendar.YEAR), tomorrowStart.get(Calendar.MONTH), tomorrowStart.get(Calendar.DAY_OF_MONTH), this.hours[0], 0, 0);
                if (this.context.getClass().equals(ActQianghbQun.class)) {
                    ((ActQianghbQun) this.context).setStatusText("下一波红包明天" + this.hours[0] + ":00发放");
                }
                return tomorrowStart;
            }
        }
        return null;
    }

    public void startPolling() {
        // Any running countdown is dropped as well; a later poll restarts it if the round is still
        // within ten minutes.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        // This is always true after the cancel above, so each call starts a fresh timer. Its first
        // poll runs at once, then every intervalSeconds × 1000 ms, which is 30000 by default.
        if (this.pollTimer == null) {
            this.pollTimer = new Timer();
            this.pollTimer.schedule(new PollTask(this), 0, this.intervalSeconds * 1000);
        }
    }

    /**
     * Replaces any running countdown with one aimed at the given round start.
     */
    public void startCountdown(Calendar calendar) {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        if (this.countdownTimer == null) {
            this.countdownTimer = new Timer();
            // The first run happens at once and then every 10 ms, matching the hundredths shown on
            // screen.
            this.countdownTimer.schedule(new CountdownTask(this, calendar), 0, 10);
        }
    }

    /**
     * Timer threads keep running until they are cancelled, so call this when the screen no longer
     * needs updates.
     */
    public void stopTimers() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }
}
