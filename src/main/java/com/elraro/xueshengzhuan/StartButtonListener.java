package com.elraro.xueshengzhuan;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elraro.xueshengzhuan.util.SafeClickListener;

/**
 * Hides the soft keyboard using the window's decor view token, skipping this if no input manager
 * is returned. It then disables the kaishi button so it cannot be pressed twice, and plays the
 * press animation.
 */
class StartButtonListener extends SafeClickListener {
	final ActChaihongbao2 activity;

	StartButtonListener(ActChaihongbao2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSafeClick(View v) {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		activity.kaishi.setEnabled(false);
		activity.playPressAnimation();
	}
}
