package com.lb.lbsdkwall.util;

import android.content.Context;

/**
 * 保存显示奖励窗口所用的应用上下文
 */
public class ShowUtils {
	public static Context context;

	public static void init(Context context) {
		ShowUtils.context = context.getApplicationContext();
	}
}
