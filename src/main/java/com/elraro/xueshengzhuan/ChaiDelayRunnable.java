/*
 * Runs three seconds after the animation ends: it stops the radar and plays the release animation.
 * Only for a positive currentSlot does it then open ActChaihongbao, passing that slot as
 * "qhbTimeIndex".
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;

class ChaiDelayRunnable implements Runnable {
    final ChaiAnimationEndListener owner;

    ChaiDelayRunnable(ChaiAnimationEndListener animationEndListener) {
        this.owner = animationEndListener;
    }

    @Override
    public void run() {
        this.owner.activity.radar.stop();
        this.owner.activity.playReleaseAnimation();
        if (this.owner.activity.currentSlot > 0) {
            Intent intent = new Intent(this.owner.activity, ActChaihongbao.class);
            intent.putExtra("qhbTimeIndex", this.owner.activity.currentSlot);
            this.owner.activity.startActivity(intent);
        }
    }
}
