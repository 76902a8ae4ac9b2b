package com.lb.lbsdkwall.util;

import android.content.Context;

import java.util.Random;

/**
 * 请求中的随机串 r 及其生成时间 rTime
 */
public class DeviceUtil {
	private static final Random random = new Random();
	private static long rTime;

	/** 每次生成新的随机串，并记下生成时间 */
	public static synchronized String getR(Context context) {
		rTime = System.currentTimeMillis();
		return String.valueOf(10000000 + random.nextInt(90000000));
	}

	/** 最近一次 getR 的时间（毫秒） */
	public static synchronized String getRTime(Context context) {
		return String.valueOf(rTime);
	}
}
