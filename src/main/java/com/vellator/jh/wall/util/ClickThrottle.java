/*
 * Reports whether a click comes within 800 ms of the last accepted one, keeping that time in a
 * static field shared by all callers.
 */
package com.vellator.jh.wall.util;

public class ClickThrottle {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        // lastClickTime moves only on accepted clicks, so rejected taps never extend the window;
        // taps 500 and then 900 ms after an accepted tap give true, then false. A gap of zero or
        // less, as after the clock is set back, is accepted.
        if (timeD > 0 && timeD < 800) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }
}
