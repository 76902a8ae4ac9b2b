/*
 * Disables the open button before starting the activity's background task, so further taps cannot
 * start a second run while one is pending.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class OpenClickListener extends SafeClickListener {
	final ActChaihongbao activity;

	OpenClickListener(ActChaihongbao activity) {
		this.activity = activity;
	}

	@Override
	public void onSafeClick(View v) {
		activity.openButton.setEnabled(false);
		activity.startBackgroundTask();
	}
}
