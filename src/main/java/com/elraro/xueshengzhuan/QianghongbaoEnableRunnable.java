/*
 * Posted to the UI thread by RedeemRunnable after a failed request, to re-enable the activity's
 * open button so the user can try again.
 */
package com.elraro.xueshengzhuan;

class QianghongbaoEnableRunnable implements Runnable {
	final RedeemRunnable task;

	QianghongbaoEnableRunnable(RedeemRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.openButton.setEnabled(true);
	}
}
