package com.elraro.xueshengzhuan;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a long, centred toast on the UI thread. It reuses the single Toast stored on the helper,
 * but gives it a fresh view from buildToastView each time, with a translucent black background.
 */
class ShowToastRunnable implements Runnable {

	final ActivityHelper helper;

	private final String text;

	ShowToastRunnable(ActivityHelper helper, String text) {
		this.helper = helper;
		this.text = text;
	}

	@Override
	public void run() {

		if (helper.toast == null) {
			helper.toast = new Toast(helper.context);
		}

		helper.toast.setGravity(Gravity.CENTER, 0, 0);
		helper.toast.setDuration(Toast.LENGTH_LONG);

		View layout1 = helper.buildToastView(null, 0xaa000000);
		// Id 11 is the text view that buildToastView creates, and it receives the text.
		TextView taoIdsTV = (TextView) layout1.findViewById(11);
		taoIdsTV.setText(text);
		helper.toast.setView(layout1);
		helper.toast.show();
	}
}
