/*
 * Stand-in for the GDT splash-ad SDK's SplashAD (not the real SDK): with an app id and a position
 * id it shows a plain placeholder in the container for 5 seconds, ticking every second; the skip
 * view or the end of the time dismisses it. Without ids it reports no ad.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {

    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private long left = SHOW_MILLIS;
    private boolean dismissed;

    public SplashAD(Activity activity, ViewGroup container, View skip, String appId, String posId,
            SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        if (appId == null || appId.length() == 0 || posId == null || posId.length() == 0) {
            handler.post(() -> listener.onNoAD(4001));
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xd8, 0x3a, 0x2e));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onADClicked());
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        if (skip != null) {
            skip.setOnClickListener(v -> dismiss());
        }
        listener.onADPresent();
        tick();
    }

    private void tick() {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        left -= 1000;
        handler.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
