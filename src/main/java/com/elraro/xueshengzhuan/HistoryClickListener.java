/*
 * Menu click handler that dismisses the activity's popup first and then opens ActHongbaoRecord. It
 * passes extras type = 1 and an empty title.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	final ActChaihongbao2 activity;

	HistoryClickListener(ActChaihongbao2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent = new Intent(activity, ActHongbaoRecord.class);
		intent.putExtra("type", 1);
		intent.putExtra("title", "");
		activity.startActivity(intent);
	}
}
