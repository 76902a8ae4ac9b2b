package com.lb.lbsdkwall.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the reward dialog without any other action.
 */
class DismissClickListener implements OnClickListener {
	final RewardDialog dialog;

	DismissClickListener(RewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
