package com.lb.lbsdkwall.util;

import android.content.Context;

import com.vellator.jh.wall.util.DisplayUtil;

/**
 * dp换算与屏幕高度，交给 DisplayUtil
 */
public class e {
	public static int a(Context context, int dp) {
		return DisplayUtil.dpToPx(context, dp);
	}

	public static int b(Context context) {
		return DisplayUtil.getScreenHeight(context);
	}
}
