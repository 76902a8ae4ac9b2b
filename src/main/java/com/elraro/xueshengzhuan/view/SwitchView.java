/*
 * Draws an animated on/off toggle as a stadium-shaped track with a round thumb, and reports taps
 * that toggle it to an OnStateChangeListener. onSizeChanged derives all geometry from the view
 * size, and onDraw relies on those fields. onTouchEvent moves the state into a transitional value,
 * and switchTo settles it while setting two progress counters. Each onDraw lowers the counters by
 * 0.1 and keeps invalidating until both reach zero, so a toggle animates over about ten frames.
 * computeThumbOffset and buildThumbPath turn the interpolated counters into the thumb's position
 * and stretch.
 */
package com.elraro.xueshengzhuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.vellator.xinchunhongbao.R;

public class SwitchView extends View {
    private final Paint paint;
    private final Path trackPath;
    private final Path thumbPath;
    private final RectF bounds;
    private float paddingLeft;
    private float paddingTop;
    private float viewRight;
    private float bottom;
    private float centerX;
    private float centerY;
    private float trackLeft;
    private float trackTop;
    private float trackRight;
    private float trackWidth;
    private float trackHeight;
    private float trackBottom;
    private float yOffset;
    private float thumbSize;
    private float radius;
    private float borderWidth;
    private float scaleFactor;
    private float shiftOffset;
    /**
     * Thumb x positions for states 1 (start), 2 (alt), 3 (mid) and 4 (end); computeThumbOffset
     * slides between the pair given by lastState and state.
     */
    private float thumbStartX;
    private float thumbEndX;
    private float thumbMidX;
    private float thumbAltX;
    /**
     * Counter for the track colour animation, set to 1 by switchTo only when the switch crosses
     * sides, and lowered by 0.1 per frame in onDraw.
     */
    private float animProgress;
    /**
     * Counter for the thumb slide and stretch, set to 1 on each accepted tap and again on
     * settling, and lowered like animProgress.
     */
    private float thumbProgress;
    private final AccelerateInterpolator accelerateInterpolator;
    private int viewWidth;
    private int viewHeight;
    int onColor;
    // 1 = off, 4 = on, 2 and 3 are the transitions towards on and off
    private int state;
    /**
     * State before the latest setState; the pair (lastState, state) picks the slide in
     * computeThumbOffset.
     */
    private int lastState;
    private OnStateChangeListener stateListener;
    private RadialGradient shadowGradient;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        trackPath = new Path();
        thumbPath = new Path();
        bounds = new RectF();
        accelerateInterpolator = new AccelerateInterpolator(2.0f);
        state = 1;
        lastState = state;
        onColor = context.getResources().getColor(R.color.green_1_1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is 65% of the given width, whatever the height spec says; 100 px wide gives 65 px
        // tall.
        int height = (int) (width * 0.65f);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        
        viewWidth = w;
        viewHeight = h;
        
        paddingTop = 0;
        paddingLeft = 0;
        viewRight = viewWidth;
        // The track takes the top 91% of the height and the strip below, yOffset, is where the
        // thumb's shadow is shifted. A 100 × 65 view gives bottom 59.15 and yOffset 5.85; later
        // comments reuse this size.
        bottom = viewHeight * 0.91f;
        
        trackWidth = viewRight - paddingLeft;
        trackHeight = bottom - paddingTop;
        centerX = (viewRight + paddingLeft) / 2;
        centerY = (bottom + paddingTop) / 2;
        yOffset = viewHeight - bottom;
        
        trackLeft = trackTop = 0;
        // The thumb is a square as tall as the track, starting at the left end.
        trackRight = trackBottom = bottom;
        
        thumbSize = trackRight - trackLeft;
        // radius is 95% of half the track height and borderWidth is twice the remaining 5%: with
        // bottom 59.15 that gives radius ≈ 28.1, shiftOffset ≈ 5.6 and borderWidth ≈ 2.96.
        radius = (bottom - paddingTop) / 2 * 0.95f;
        shiftOffset = radius * 0.2f;
        borderWidth = ((bottom - paddingTop) / 2 - radius) * 2.0f;
        
        // The thumb slides from 0 to 100 − 59.15 = 40.85; thumbMidX sits shiftOffset short of
        // that, so a fully stretched thumb there ends at the same right edge (35.23 + 59.15 + 5.62
        // ≈ 100).
        thumbEndX = trackWidth - thumbSize;
        thumbMidX = thumbEndX - shiftOffset;
        thumbStartX = 0;
        thumbAltX = 0;
        
        // Shrinks the white inner fill so a rim of borderWidth in the track colour stays visible;
        // about 0.95 in the example.
        scaleFactor = 1.0f - (borderWidth / trackHeight);
        
        // Left and right half arcs on squares at each end, joined by arcTo's connecting lines,
        // form the stadium-shaped track.
        RectF ovalRect = new RectF(paddingLeft, paddingTop, bottom, bottom);
        trackPath.reset();
        trackPath.arcTo(ovalRect, 90.0f, 180.0f);
        ovalRect.left = viewRight - bottom;
        ovalRect.right = viewRight;
        trackPath.arcTo(ovalRect, 270.0f, 180.0f);
        trackPath.close();
        
        // Only top and bottom persist; buildThumbPath rewrites left and right on every draw, so
        // the thumb is inset by half the border vertically.
        bounds.left = trackLeft;
        bounds.right = trackRight;
        bounds.top = trackTop + borderWidth / 2.0f;
        bounds.bottom = trackBottom - borderWidth / 2.0f;
        
        // Coordinates are thumb-local, matching the canvas translation in onDraw; the shadow fades
        // from black at the thumb centre to transparent at its edge.
        shadowGradient = new RadialGradient(thumbSize / 2.0f, thumbSize / 2.0f,
                thumbSize / 2.0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }

    /**
     * Builds a pill-shaped thumb: the left half circle stays put and the right half moves right by
     * shiftOffset × progress, so progress 1 widens it by about 5.6 px and 0 leaves a circle.
     */
    private void buildThumbPath(float progress) {
        thumbPath.reset();
        
        bounds.left = trackLeft + borderWidth / 2.0f;
        bounds.right = trackRight - borderWidth / 2.0f;
        thumbPath.arcTo(bounds, 90.0f, 180.0f);
        
        bounds.left = trackLeft + shiftOffset * progress + borderWidth / 2.0f;
        bounds.right = trackRight + shiftOffset * progress - borderWidth / 2.0f;
        thumbPath.arcTo(bounds, 270.0f, 180.0f);
        
        thumbPath.close();
    }

    /**
     * As progress falls from 1 to 0, the result moves from the position of lastState to that of
     * state. E.g. lastState 2, state 4 at progress 0.5: 40.85 − (40.85 − 0) × 0.5 ≈ 20.4. A
     * difference of zero gives 0.
     */
    private float computeThumbOffset(float progress) {
        float x = 0.0f;
        switch (state - lastState) {
            case -3:
                x = thumbStartX + (thumbEndX - thumbStartX) * progress;
                break;
            case -2:
                if (state == 1) {
                    x = thumbStartX + (thumbMidX - thumbStartX) * progress;
                } else if (state == 2) {
                    x = thumbAltX + (thumbEndX - thumbAltX) * progress;
                }
                break;
            case -1:
                if (state == 3) {
                    x = thumbMidX + (thumbEndX - thumbMidX) * progress;
                } else if (state == 1) {
                    x = thumbStartX + (thumbAltX - thumbStartX) * progress;
                }
                break;
            case 1:
                if (state == 2) {
                    x = thumbAltX - (thumbAltX - thumbStartX) * progress;
                } else if (state == 4) {
                    x = thumbEndX - (thumbEndX - thumbMidX) * progress;
                }
                break;
            case 2:
                if (state == 4) {
                    x = thumbEndX - (thumbEndX - thumbAltX) * progress;
                } else if (state == 3) {
                    x = thumbMidX - (thumbMidX - thumbStartX) * progress;
                }
                break;
            case 3:
                x = thumbEndX - (thumbEndX - thumbStartX) * progress;
                break;
        }
        return x - thumbStartX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        paint.setAntiAlias(true);
        
        // States 4 and 3 (on, and the step away from on) use the on colour for the track and the
        // thumb outline.
        boolean isOn = (state == 4 || state == 3);
        
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? onColor : 0xFFE3E3E3);
        canvas.drawPath(trackPath, paint);
        
        // The counters drop 0.1 per frame, clamped at 0; AccelerateInterpolator(2) maps t to t⁴,
        // so 0.9 becomes about 0.66 and the motion slows towards its end.
        animProgress = animProgress - 0.1f > 0 ? animProgress - 0.1f : 0.0f;
        thumbProgress = thumbProgress - 0.1f > 0 ? thumbProgress - 0.1f : 0.0f;
        
        float trackInterp = accelerateInterpolator.getInterpolation(animProgress);
        float thumbInterp = accelerateInterpolator.getInterpolation(thumbProgress);
        
        // The white inner fill grows from 0 to scaleFactor when switching off and shrinks to 0
        // when switching on, leaving the whole track in onColor. Its pivot sits at thumbEndX +
        // radius (the on thumb's centre, 68.95 in the example) while the fill is small and at
        // centerX when it is full.
        float trackScale = isOn ? trackInterp : 1.0f - trackInterp;
        trackScale *= scaleFactor;
        float trackOffsetX = isOn ? 1.0f - trackInterp : trackInterp;
        trackOffsetX *= thumbEndX + radius - centerX;
        
        canvas.save();
        canvas.scale(trackScale, trackScale, trackOffsetX + centerX, centerY);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(trackPath, paint);
        canvas.restore();
        
        canvas.save();
        // The shadow pass draws the thumb shifted down by yOffset with the gradient; the canvas
        // then moves back up and shrinks 2% about the thumb centre for the white fill and outline,
        // leaving the shadow's lower rim visible.
        canvas.translate(computeThumbOffset(thumbInterp), yOffset);
        
        boolean thumbIsOn = (state == 3 || state == 2);
        // In transitional states 2 and 3 the stretch grows as the counter falls, holding the thumb
        // stretched; in settled states 1 and 4 it relaxes back to a circle.
        float thumbProgressFinal = thumbIsOn ? 1.0f - thumbInterp : thumbInterp;
        buildThumbPath(thumbProgressFinal);
        
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setShader(shadowGradient);
        canvas.drawPath(thumbPath, paint);
        
        paint.setShader(null);
        canvas.translate(0.0f, -yOffset);
        canvas.scale(0.98f, 0.98f, thumbSize / 2.0f, thumbSize / 2.0f);
        
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(thumbPath, paint);
        
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth * 0.5f);
        paint.setColor(isOn ? onColor : 0xFFBFBFBF);
        canvas.drawPath(thumbPath, paint);
        
        canvas.restore();
        // paint is shared across passes and frames, so it is reset here and reconfigured at the
        // start of the next draw.
        paint.reset();
        
        // Redraws continue until both counters reach 0, ten frames after one is set to 1.
        if (animProgress > 0.0f || thumbProgress > 0.0f) {
            invalidate();
        }
    }

    /**
     * Taps count only when the switch is settled (1 or 4) and at least one counter is already
     * zero. An accepted DOWN returns true without calling super so the view keeps receiving the
     * gesture; UP enters the transitional state (1→2 or 4→3) and starts the thumb animation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = true;
        
        if ((state == 4 || state == 1) && animProgress * thumbProgress == 0.0f) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return processed;
                // CANCEL leaves the switch as it is; only UP toggles it.
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    lastState = state;
                    if (state == 1) {
                        setState(2);
                    } else if (state == 4) {
                        setState(3);
                    }
                    
                    thumbProgress = 1.0f;
                    invalidate();
                    
                    // Settling to 4 or 1 and the callback happen only when a listener is set.
                    // Example from off: lastState 1, state 2, then switchTo(4) starts animProgress
                    // and leaves lastState 2, state 4, sliding the thumb from thumbAltX to
                    // thumbEndX.
                    if (stateListener != null) {
                        if (state == 2) {
                            switchTo(4);
                        } else if (state == 3) {
                            switchTo(1);
                        }
                        stateListener.onStateChanged(state);
                    }
                    break;
                default:
                    break;
            }
        }
        
        // Each event other than an accepted DOWN also reaches View's own handling, whose result is
        // returned.
        processed = super.onTouchEvent(event);
        return processed;
    }

    /**
     * Keeps lastState one step behind for computeThumbOffset; postInvalidate schedules a redraw
     * and may be called off the UI thread.
     */
    private void setState(int newState) {
        lastState = state;
        state = newState;
        postInvalidate();
    }

    /**
     * Only 4 and 1 are accepted; other values are ignored. The colour animation restarts only when
     * arriving from the other side or its transitional state, e.g. newState 1 after lastState 4 or
     * 3.
     */
    private synchronized void switchTo(int newState) {
        if (newState == 4 || newState == 1) {
            if ((newState == 4 && (lastState == 1 || lastState == 2)) ||
                (newState == 1 && (lastState == 4 || lastState == 3))) {
                animProgress = 1.0f;
            }
            thumbProgress = 1.0f;
            setState(newState);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }
}
