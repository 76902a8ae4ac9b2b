package com.elraro.xueshengzhuan;

import android.view.View;

/**
 * Timeout task that hides the loading layout if it is still visible. If the handler has already
 * hidden it, nothing changes.
 */
class SignTimeoutTask implements Runnable {
	final ActTaskSign activity;

	SignTimeoutTask(ActTaskSign activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
