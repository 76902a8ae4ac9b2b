package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

/**
 * Sets result code 2 before finishing, so the caller's onActivityResult can tell a cancel from a
 * confirm, which uses 1.
 */
class UpdateCancelListener extends SafeClickListener {
	final ActUpdate activity;

	UpdateCancelListener(ActUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onSafeClick(View v) {
		activity.setResult(2);
		activity.finish();
	}
}
