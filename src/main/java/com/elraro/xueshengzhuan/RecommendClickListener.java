/*
 * Dismisses the activity's popup menu first, then starts ActPostHB with no extras.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	final ActChaihongbao2 activity;

	RecommendClickListener(ActChaihongbao2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent = new Intent(activity, ActPostHB.class);
		activity.startActivity(intent);
	}
}
