/*
 * Stand-in for the GDT splash-ad SDK's SplashADListener (not the real SDK).
 */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onNoAD(int errorCode);

    void onADTick(long millisUntilFinished);

    void onADPresent();

    void onADDismissed();

    void onADClicked();
}
