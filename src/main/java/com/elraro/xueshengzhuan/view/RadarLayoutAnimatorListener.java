package com.elraro.xueshengzhuan.view;

import com.nineoldandroids.animation.Animator;

/**
 * Mirrors the animator callbacks into radarLayout.animating: start sets it, end and cancel clear
 * it, and repeat leaves it unchanged.
 */
class RadarLayoutAnimatorListener implements Animator.AnimatorListener {
    final RadarLayout radarLayout;

    RadarLayoutAnimatorListener(RadarLayout radarLayout) {
        super();
        this.radarLayout = radarLayout;
    }

    @Override
    public void onAnimationStart(Animator source) {
        this.radarLayout.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator source) {
        this.radarLayout.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator source) {
        this.radarLayout.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator source) {
    }
}
