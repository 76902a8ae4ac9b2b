package com.lb.lbsdkwall.ui.ext.progress;

import android.animation.Animator;

/**
 * Flips the arc direction of the spinner on each repeat of its arc animator.
 */
class ArcAnimatorListener implements Animator.AnimatorListener {
	final CircularProgress progress;

	ArcAnimatorListener(CircularProgress progress) {
		this.progress = progress;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		progress.toggleDirection();
	}
}
