package com.lb.lbsdkwall.manager;

import android.content.Context;
import android.os.Handler;

/**
 * 在子线程中下载任务APK
 */
class DownloadTask implements Runnable {
	private final int taskId;
	private final String url;
	private final String packageName;
	private final int type;
	private final Context context;
	private final Handler handler;
	private final int buttonType;

	DownloadTask(int taskId, String url, String packageName, int type, Context context, Handler handler, int buttonType) {
		this.taskId = taskId;
		this.url = url;
		this.packageName = packageName;
		this.type = type;
		this.context = context;
		this.handler = handler;
		this.buttonType = buttonType;
	}

	@Override
	public void run() {
		LbWallManager.downApp(taskId, String.valueOf(taskId), url, packageName, type, context, handler, buttonType);
	}
}
