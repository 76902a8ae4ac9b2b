/*
 * Builds GradientDrawable and StateListDrawable backgrounds in code from colors and sizes given in
 * dp, scaling them by the screen density. Each plain shape is a single GradientDrawable;
 * createStateDrawable combines several into one drawable that swaps backgrounds as the view's
 * pressed and enabled states change.
 */
package com.vellator.jh.wall.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    /**
     * 创建圆形背景
     *
     * @param color
     *            填充颜色
     * @param borderW
     *            单位dpi
     */
    public static GradientDrawable createRoundedDrawable(Context ctx, int color,
                                                   float borderW, int borderColor) {
        // Converted through DisplayUtil.dpToPx, so the width is rounded and cached per dp value,
        // unlike the other methods here that truncate density products directly.
        borderW = DisplayUtil.dpToPx(ctx, borderW);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);// 圆形
        int fillColor = color;// 填充色
        bg.setColor(fillColor);
         bg.setStroke((int) borderW, borderColor);
        return bg;
    }

    public static StateListDrawable createStateDrawable(Context ctx, int bgColor,
                                                        int pressedBgColor, float roundR, int borderW, int borderColor) {
        // The radius stays a float in pixels, while the border is truncated when cast to int; at
        // density 3, roundR 4 becomes 12 px and borderW 1 gives a 3 px stroke.
        float density = ctx.getResources().getDisplayMetrics().density;
        roundR = roundR * density;
        float borderWidth = borderW * density;

        // 默认背景
        GradientDrawable bg_pre = new GradientDrawable();
        bg_pre.setColor(bgColor);
        bg_pre.setCornerRadius(roundR);
        bg_pre.setStroke((int) borderWidth, borderColor);
        // 点击背景
        GradientDrawable bg_nor = new GradientDrawable();
        bg_nor.setColor(pressedBgColor);
        bg_nor.setCornerRadius(roundR);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The not-pressed entry also requires the enabled state, so a disabled view gets the
        // disabled background. Order decides which entry matches.
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled, -android.R.attr.state_pressed },
                bg_pre);
        // Requires only the pressed state, so a view pressed while disabled also shows this
        // background, because this entry is checked before the disabled one.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                bg_nor);
        GradientDrawable disBg = new GradientDrawable();
        // Disabled views get an opaque grey fill with the same radius and border as the default
        // background.
        disBg.setColor(0xFF666666);
        disBg.setCornerRadius(roundR);
        disBg.setStroke((int) borderWidth, borderColor);
        stateListDrawable.addState(new int[] { -android.R.attr.state_enabled },
                disBg);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
                bg_pre);

        return stateListDrawable;
    }

    public static GradientDrawable createCornerDrawable(Context context,
                                                   float cornerRadius, int bgColor, float strokeWidth, int strokeColor) {
        // Both the radius and the stroke width are given in dp and multiplied by density; the
        // stroke is truncated, so 0.5 dp at density 1.5 gives a 0 px stroke.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerRadius * density);
        gradientDrawable.setStroke((int) (strokeWidth * density), strokeColor);
        return gradientDrawable;
    }

    public static GradientDrawable createCornerRadiiDrawable(Context ctx, float[] radii,
                                                        int color, float borderW, int borderColor) {
        float density = ctx.getResources().getDisplayMetrics().density;
        borderW = density * borderW;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // The radii array is passed through unscaled, so its values are pixels, not dp, and it
        // must hold eight values, two per corner, as GradientDrawable.setCornerRadii expects; only
        // the border is scaled by density.
        bg.setCornerRadii(radii);
        bg.setStroke((int) borderW, borderColor);
        return bg;

    }
}
