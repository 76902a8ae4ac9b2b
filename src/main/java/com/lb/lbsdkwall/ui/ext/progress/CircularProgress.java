package com.lb.lbsdkwall.ui.ext.progress;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.vellator.jh.wall.util.DisplayUtil;

/**
 * Indeterminate spinner with two parts: a linear spin from angleAnimator and a growing and
 * shrinking arc from arcAnimator.
 */
@SuppressLint("NewApi")
public class CircularProgress extends View {

	private static final Interpolator
	linearInterpolator = new LinearInterpolator(),
	accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	private final RectF arcBounds = new RectF();
	private Paint paint;
	private float strokeWidth;

	// maximum animated sweep of the arc in deg
	private static final float MAX_ARC = 300f;
	// animation angle change in deg
	private float arc, angle;
	// base angle of rotation in deg
	private float baseAngle;
	// gradient colors
	private int[] colors;
	private int colorIndex, nextColorIndex;
	// direction of animation
	private boolean forward = true;
	private boolean running;
	// animators
	private ObjectAnimator angleAnimator, arcAnimator;
	int primaryColor = Color.parseColor("#FF375BF1");
	int secondaryColor = Color.parseColor("#FF522A");
	// property translators
	@SuppressLint("NewApi")
	private Property<CircularProgress, Float> angleProperty = new AngleProperty(
			CircularProgress.this, Float.class, "angle"), arcProperty = new ArcProperty(
			CircularProgress.this, Float.class, "arc");

	public CircularProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;
		strokeWidth = DisplayUtil.dpToPx(context, 6);
		int gray = secondaryColor;
		// All four slots hold the same color, so the blend in draw never visibly changes the
		// color.
		colors = new int[] { gray, gray, gray, gray };
		colorIndex = 0;
		nextColorIndex = 1;
		// init paint
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(colors[colorIndex]);
		setupAnimators();
	}

	private void start() {
		if (!isRunning()) {
			running = true;
			angleAnimator.start();
			arcAnimator.start();
			invalidate();
		}
	}

	@SuppressLint("NewApi")
	public void stop() {
		if (isRunning()) {
			running = false;
			angleAnimator.cancel();
			arcAnimator.cancel();
			invalidate();
		}
	}

	private boolean isRunning() {
		return running;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Animators run only while the view is visible and stop on detach, so no animation keeps
		// running for a hidden view.
		if (visibility == View.VISIBLE) {
			start();
		} else {
			stop();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		start();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Insets by half the stroke plus 0.5px, so the round-capped stroke is not clipped at the
		// view edge.
		arcBounds.left = strokeWidth / 2f + .5f;
		arcBounds.right = w - strokeWidth / 2f - .5f;
		arcBounds.top = strokeWidth / 2f + .5f;
		arcBounds.bottom = h - strokeWidth / 2f - .5f;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		float startAngle = angle - baseAngle;
		float sweepAngle = arc;

		// Forward: the arc grows from startAngle with a 30 degree minimum. Backward: the same
		// arc's complement is drawn, so the arc appears to shrink from its tail.
		if (forward) {
			paint.setColor(blendColors(colors[colorIndex],
					colors[nextColorIndex], arc / MAX_ARC));
			sweepAngle += 30f;
		} else {
			startAngle += sweepAngle;
			sweepAngle = 360f - sweepAngle - 30f;
		}

		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
	}

	/**
	 * Linear RGB mix; alpha is dropped and always 255. For example, ratio 0.5 between red 0 and
	 * 200 gives 100.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * inverseRatio)
				+ (Color.red(color2) * ratio);
		float g = (Color.green(color1) * inverseRatio)
				+ (Color.green(color2) * ratio);
		float b = (Color.blue(color1) * inverseRatio)
				+ (Color.blue(color2) * ratio);
		return Color.rgb((int) r, (int) g, (int) b);
	}

	/**
	 * Called on each repeat of arcAnimator. Every full grow and shrink cycle advances the color
	 * and shifts the base angle by 60 degrees (360 minus 300).
	 */
	final void toggleDirection() {
		forward = !forward;

		if (forward) {
			colorIndex = ++colorIndex % colors.length;
			nextColorIndex = ++nextColorIndex % colors.length;
			baseAngle = (baseAngle + (360f - MAX_ARC)) % 360f;
		}
	}

	@SuppressLint("NewApi")
	private void setupAnimators() {
		// One full turn every 2000ms, restarting forever.
		angleAnimator = ObjectAnimator.ofFloat(this, angleProperty,
				360f);
		angleAnimator.setInterpolator(linearInterpolator);
		angleAnimator.setDuration(2000);
		angleAnimator.setRepeatMode(ObjectAnimator.RESTART);
		angleAnimator.setRepeatCount(ObjectAnimator.INFINITE);

		// The arc grows to 300 degrees in 900ms. Each repeat flips the direction through the
		// listener.
		arcAnimator = ObjectAnimator.ofFloat(this, arcProperty, MAX_ARC);
		arcAnimator.setInterpolator(accelerateDecelerateInterpolator);
		arcAnimator.setDuration(900);
		arcAnimator.setRepeatMode(ObjectAnimator.RESTART);
		arcAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		arcAnimator.addListener(new ArcAnimatorListener(CircularProgress.this));
	}

	public void setAngle(final float angle) {
		this.angle = angle;
		invalidate();
	}

	public float getAngle() {
		return angle;
	}

	public void setArc(final float arc) {
		this.arc = arc;
		invalidate();
	}

	public float getArc() {
		return arc;
	}
}
