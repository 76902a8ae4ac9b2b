package com.elraro.xueshengzhuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar of ringCount rings in one colour that grow from the centre and fade out, one after another,
 * each taking duration ms. animating follows the animator through RadarLayoutAnimatorListener.
 */
public class RadarLayout extends FrameLayout {
	private int color = 0xFFCF5745;
	private int duration = 2000;
	private int ringCount = 3;
	private Animator animator;
	boolean animating;

	public RadarLayout(Context context) {
		super(context);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setRingCount(int ringCount) {
		this.ringCount = ringCount;
	}

	public void start() {
		if (animating) {
			return;
		}
		removeAllViews();
		List<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < ringCount; i++) {
			Ring ring = new Ring(getContext(), color);
			ring.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			addView(ring);
			long delay = (long) i * duration / ringCount;
			animators.add(repeat(ObjectAnimator.ofFloat(ring, "scaleX", 0f, 1f), delay));
			animators.add(repeat(ObjectAnimator.ofFloat(ring, "scaleY", 0f, 1f), delay));
			animators.add(repeat(ObjectAnimator.ofFloat(ring, "alpha", 1f, 0f), delay));
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		animator = set;
		animator.addListener(new RadarLayoutAnimatorListener(this));
		animator.start();
	}

	public void stop() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		removeAllViews();
	}

	private ObjectAnimator repeat(ObjectAnimator ringAnimator, long delay) {
		ringAnimator.setDuration(duration);
		ringAnimator.setStartDelay(delay);
		ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
		ringAnimator.setRepeatMode(ValueAnimator.RESTART);
		return ringAnimator;
	}

	/** One filled circle, as large as the layout allows. */
	private static class Ring extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Ring(Context context, int color) {
			super(context);
			paint.setColor(color);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		}
	}
}
