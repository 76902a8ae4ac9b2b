package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

/**
 * Sets result code 1 before finishing, so the caller can tell a confirm from a cancel, which
 * UpdateCancelListener reports as 2.
 */
class UpdateConfirmListener extends SafeClickListener {
	final ActUpdate activity;

	UpdateConfirmListener(ActUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onSafeClick(View v) {
		activity.setResult(1);
		activity.finish();
	}
}
