package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

/**
 * Click handler set by ShareSuccessTask on the dialog's text view. It cancels the dialog and then
 * finishes the activity.
 */
class ShareSuccessDismissClick extends SafeClickListener {
	final ShareSuccessTask task;

	private final Dialog dialog;

	ShareSuccessDismissClick(ShareSuccessTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onSafeClick(View v) {
		dialog.cancel();
		task.activity.finish();
	}
}
