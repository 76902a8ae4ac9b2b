package com.lb.lbsdkwall.manager;

import android.content.Context;
import android.os.Handler;

/**
 * 在子线程中下载签到任务的APK，完成消息带签到任务的标识
 */
class SignDownloadTask implements Runnable {
	private final int taskId;
	private final String title;
	private final String url;
	private final String packageName;
	private final int type;
	private final Context context;
	private final Handler handler;
	private final int buttonType;

	SignDownloadTask(int taskId, String title, String url, String packageName, int type, Context context, Handler handler, int buttonType) {
		this.taskId = taskId;
		this.title = title;
		this.url = url;
		this.packageName = packageName;
		this.type = type;
		this.context = context;
		this.handler = handler;
		this.buttonType = buttonType;
	}

	@Override
	public void run() {
		LbWallManager.downApp(taskId, title, url, packageName, type, context, handler, buttonType);
	}
}
