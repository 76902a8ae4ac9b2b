package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DialogViews;

/**
 * Builds and shows a notice dialog on the UI thread for ActivityHelper.showDialogOnUi. The
 * resource string is used as the button text passed to buildDialog. The dialog does not close on
 * an outside touch and consumes keys, so its button is the only way out. closeOnClick decides
 * whether that button also finishes the activity.
 */
class ShowDialogRunnable implements Runnable {
	final ActivityHelper helper;

	private final String title;
	private final String message;
	private final int messageResId;
	private final boolean closeOnClick;

	ShowDialogRunnable(ActivityHelper helper, String title, String message,
			int messageResId, boolean closeOnClick) {
		this.helper = helper;
		this.title = title;
		this.message = message;
		this.messageResId = messageResId;
		this.closeOnClick = closeOnClick;
	}

	@Override
	public void run() {
		View dialogView = DialogViews.buildNoticeDialog(
				helper.context, false);
		Dialog dialog = helper.buildDialog(title, message,
				helper.context.getString(messageResId),
				dialogView, false, true,
				closeOnClick);
		try {
			// If show fails, the exception message is only logged and the dialog is never shown.
			dialog.show();
		} catch (Exception e) {
			if (e != null) {
				AppUtils.logDebug(e.getMessage());
			}
		}
	}
}
