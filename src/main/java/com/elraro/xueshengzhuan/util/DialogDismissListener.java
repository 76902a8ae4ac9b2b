/*
 * Click handler for the reward dialog's close button; it cancels the dialog, which runs any cancel
 * listener set on it before dismissing it.
 */
package com.elraro.xueshengzhuan.util;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener extends SafeClickListener {
	final RewardDialogRunnable owner;
	private final Dialog dialog;

	DialogDismissListener(RewardDialogRunnable owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onSafeClick(View v) {
		dialog.cancel();
	}
}
