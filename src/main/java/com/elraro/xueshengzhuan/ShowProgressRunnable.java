package com.elraro.xueshengzhuan;

import android.app.ProgressDialog;

import com.elraro.xueshengzhuan.util.AppUtils;

/**
 * Creates a new ProgressDialog in the light Holo theme every time it runs and stores it on the
 * helper, replacing any earlier reference. CancelProgressRunnable therefore reaches only the
 * latest one.
 */
class ShowProgressRunnable implements Runnable {
	final ActivityHelper helper;

	private final String title;
	private final String message;
	private final Boolean cancelable;

	ShowProgressRunnable(ActivityHelper helper, String title, String message, Boolean cancelable) {
		this.helper = helper;
		this.title = title;
		this.message = message;
		this.cancelable = cancelable;
	}

	@Override
	public void run() {
		helper.progressDialog = new ProgressDialog(helper.context,
				ProgressDialog.THEME_HOLO_LIGHT);

		// The title is set only when it is non-empty. The message is always set.
		if (!AppUtils.isEmpty(title)) {
			helper.progressDialog.setTitle(title);
		}

		helper.progressDialog.setMessage(message);
		// cancelable is a Boolean and is unboxed here, so it must not be null.
		helper.progressDialog.setCanceledOnTouchOutside(cancelable);

		try {
			helper.progressDialog.show();
		} catch (Exception e) {
			// do nothing
		}
	}
}
