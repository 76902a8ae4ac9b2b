package com.lb.lbsdkwall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 点击统计的结果：what==1 时开始下载，-1002 时转给调用方的Handler
 */
class ReportCallback extends Handler {
	private final String packageName;
	private final Handler handler;
	private final int taskId;
	private final String url;
	private final int type;
	private final Context context;
	private final int buttonType;

	ReportCallback(String packageName, Handler handler, int taskId, String url, int type, Context context, int buttonType) {
		super(Looper.getMainLooper());
		this.packageName = packageName;
		this.handler = handler;
		this.taskId = taskId;
		this.url = url;
		this.type = type;
		this.context = context;
		this.buttonType = buttonType;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new Thread(new DownloadTask(taskId, url, packageName, type, context, handler, buttonType)).start();
		} else if (msg.what == -1002 && handler != null) {
			handler.sendMessage(Message.obtain(msg));
		}
	}
}
