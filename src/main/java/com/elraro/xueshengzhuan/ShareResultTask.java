/*
 * Runnable that calls the activity's shareToServer with argument 1.
 */
package com.elraro.xueshengzhuan;

class ShareResultTask implements Runnable {
	final ActChaihongbao activity;

	ShareResultTask(ActChaihongbao activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.shareToServer(1);
	}
}
