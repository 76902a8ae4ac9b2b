/*
 * Shows the activity's popup as a dropdown anchored under the icon with zero offsets. It then
 * calls update() so the popup applies its current layout settings.
 */
package com.elraro.xueshengzhuan;

import android.view.View;
import android.widget.ImageView;

class IconClickListener implements View.OnClickListener {
	final ActChaihongbao2 activity;

	private final ImageView imgIcon;

	IconClickListener(ActChaihongbao2 activity, ImageView imgIcon) {
		this.activity = activity;
		this.imgIcon = imgIcon;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.showAsDropDown(imgIcon, 0, 0);
		activity.popupWindow.update();
	}
}
