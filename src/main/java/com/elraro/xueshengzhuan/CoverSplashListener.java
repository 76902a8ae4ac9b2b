/*
 * Turns splash ad callbacks into ActCover actions. No ad, or a dismissed ad, calls checkJump; each
 * tick relabels the skip button with the whole seconds left; showing the ad restyles that button;
 * clicks are ignored.
 */
package com.elraro.xueshengzhuan;

import com.qq.e.ads.splash.SplashADListener;
import com.elraro.xueshengzhuan.util.AppUtils;

class CoverSplashListener implements SplashADListener {
    final ActCover cover;

    CoverSplashListener(ActCover activity) {
        this.cover = activity;
    }

    @Override
    public void onNoAD(int errorCode) {
        this.cover.checkJump();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds to the nearest second, so 4600 ms shows 5 and 4400 ms shows 4.
        this.cover.skipButton.setText(String.format("点击跳过 %d", new Object[]{Integer.valueOf(Math.round(((float) millisUntilFinished) / 1000.0f))}));
    }

    @Override
    public void onADPresent() {
        this.cover.skipButton.setBackgroundDrawable(AppUtils.createRoundRectDrawable(this.cover.density, 45.0f, Integer.MIN_VALUE, 0.0f, 0));
    }

    @Override
    public void onADDismissed() {
        this.cover.checkJump();
    }

    @Override
    public void onADClicked() {
    }
}
