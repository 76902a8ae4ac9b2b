/*
 * Posted to the UI thread by OpenRedPacketTask on success. It shows the stored point value,
 * formatted by AppUtils.formatMoney, and then switches the activity to its opened layout.
 */
package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.util.AppUtils;

class RedbagRefreshRunnable implements Runnable {
	final OpenRedPacketTask task;

	RedbagRefreshRunnable(OpenRedPacketTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.amountText.setText(AppUtils.formatMoney(
				task.activity.helper.appContext
						.getFloat("point"), 2, false));
		task.activity.showOpenedLayout();
	}
}
