/*
 * When an ActChaihongbao2 animation ends, this listener shows and starts radar, brings the kaishi
 * button to the front with its normal background, and three seconds later passes control to
 * ChaiDelayRunnable.
 */
package com.elraro.xueshengzhuan;

import android.view.View;
import android.view.animation.Animation;

import com.vellator.xinchunhongbao.R;

class ChaiAnimationEndListener implements Animation.AnimationListener {
    final ActChaihongbao2 activity;

    ChaiAnimationEndListener(ActChaihongbao2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.radar.setVisibility(View.VISIBLE);
        this.activity.radar.start();
        this.activity.kaishi.bringToFront();
        this.activity.kaishi.setBackgroundResource(R.drawable.anniu_normal);
        // Posting on the radar view queues the delayed step on the UI thread. The delay of 3000 is
        // in milliseconds.
        this.activity.radar.postDelayed(new ChaiDelayRunnable(this), 3000);
    }
}
