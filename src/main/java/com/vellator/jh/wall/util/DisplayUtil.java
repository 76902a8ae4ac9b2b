/*
 * Converts dp and sp to pixels and reports the screen size, caching the size in static fields on
 * first use and dp results in a static map. Reading the screen size needs an Activity context.
 */
package com.vellator.jh.wall.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class DisplayUtil {


	/**
	 * Zero means not yet measured; each getter fills both fields on first use and keeps them
	 * afterwards, so a later rotation is not reflected.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	private static int displayFlag = 0;

	private static void initScreenSize(Context context) {
		// Casts the context to Activity, so an application or service context throws
		// ClassCastException here.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static int getScreenWidth(Context ctx) {
		if (ctx == null) {
			// -1 marks a null context, so callers must check for it before using the value.
			return -1;
		}
		if (screenWidth == 0) {
			initScreenSize(ctx);
		}
		return screenWidth;
	}

	public static int getScreenHeight(Context ctx) {

		if (ctx == null) {
			return -1;
		}
		if (screenHeight == 0) {
			initScreenSize(ctx);
		}
		return screenHeight;
	}

	public static int getDisplayWidth(Context ctx) {
		return getScreenWidth(ctx);
	}

	/**
	 * Keyed by dp alone, so the density of the first context seen decides every later result for
	 * that dp value.
	 */
	static Map<Float, Integer> dpCache=new HashMap<>();
	public static int dpToPx(Context ctx, float dp){
	       int px=0;
	       if(ctx == null){
	           return 0;
           }
		if(dpCache != null && dpCache.containsKey(dp)){
			px = dpCache.get(dp);
		}else{
			float scale = ctx.getResources().getDisplayMetrics().density;
			// Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
			px =(int)(dp * scale + 0.5f);
			if(dpCache != null){
				dpCache.put(dp,px);
			}
		}
		return px;

	}

	static Map<Float, Integer> textSizeCache=new HashMap<>();

	public static int sp2px(Context ctx, float sp) {
		// Not cached, and a null context throws here, whereas dpToPx returns 0.
		return (int) (sp * ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
