/*
 * Click listener that finishes the ActChaihongbao activity it was built with, closing that screen.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ActChaihongbao activity;

	CloseClickListener(ActChaihongbao activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
