package com.lb.lbsdkwall.manager;

import android.content.Context;
import android.os.Handler;

/**
 * 在子线程中下载任务APK
 */
class DownloadTask extends SignDownloadTask {

	DownloadTask(int taskId, String url, String packageName, int type, Context context, Handler handler, int buttonType) {
		super(taskId, String.valueOf(taskId), url, packageName, type, context, handler, buttonType);
	}
}
