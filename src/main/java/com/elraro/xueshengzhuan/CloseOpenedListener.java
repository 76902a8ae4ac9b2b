/*
 * Click listener that simply finishes the ActChaihongbao activity it holds, closing the screen.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class CloseOpenedListener implements View.OnClickListener {
	final ActChaihongbao activity;

	CloseOpenedListener(ActChaihongbao activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
