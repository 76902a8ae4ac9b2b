package com.elraro.xueshengzhuan;

import android.app.Activity;
import android.os.Bundle;

import com.elraro.xueshengzhuan.util.AppUtils;

/**
 * Base of the app's screens: the screen's ActivityHelper, the display density the title bars are
 * built with, and the status-bar height.
 */
public class ActBase extends Activity {

	public ActivityHelper helper;

	public float density;

	int statusBarHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new ActivityHelper(this);
		density = getResources().getDisplayMetrics().density;
		statusBarHeight = AppUtils.getStatusBarHeight(this);
	}
}
