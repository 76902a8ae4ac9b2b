package com.elraro.xueshengzhuan.util;

import android.view.View;

import com.vellator.jh.wall.util.ClickThrottle;

/**
 * Click listener that drops a second tap within ClickThrottle's 800 ms; accepted taps reach
 * onSafeClick.
 */
public abstract class SafeClickListener implements View.OnClickListener {

	public SafeClickListener() {
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			onSafeClick(v);
		}
	}

	public abstract void onSafeClick(View v);
}
