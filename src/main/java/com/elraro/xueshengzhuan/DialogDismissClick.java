/*
 * Click handler that ActivityHelper.buildDialog attaches to the dialog's view with id 5. It
 * cancels the dialog and then, only if finishActivity is set, finishes the helper's context. That
 * context must therefore be an Activity whenever the flag is true.
 */
package com.elraro.xueshengzhuan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class DialogDismissClick extends SafeClickListener {
	final ActivityHelper helper;

	private final Dialog dialog;
	private final boolean finishActivity;

	DialogDismissClick(ActivityHelper helper, Dialog dialog, boolean finishActivity) {
		this.helper = helper;
		this.dialog = dialog;
		this.finishActivity = finishActivity;
	}

	@Override
	public void onSafeClick(View v) {
		dialog.cancel();
		if (finishActivity) {
			((Activity) helper.context).finish();
		}
	}
}
