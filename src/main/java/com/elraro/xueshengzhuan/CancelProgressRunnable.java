/*
 * Cancels the helper's progress dialog on the UI thread. Any exception is swallowed, including the
 * one raised when no dialog was ever shown.
 */
package com.elraro.xueshengzhuan;

class CancelProgressRunnable implements Runnable {
	final ActivityHelper helper;

	CancelProgressRunnable(ActivityHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		try {
			helper.progressDialog.cancel();
		} catch (Exception e) {
			// do nothing
		}
	}
}
