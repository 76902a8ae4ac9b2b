package com.lb.lbsdkwall.manager;

import android.content.Context;
import android.os.Handler;

/**
 * 点击统计的结果：what==1 时开始下载，-1002 时转给调用方的Handler
 */
class ReportCallback extends SignReportCallback {

	ReportCallback(String packageName, Handler handler, int taskId, String url, int type, Context context, int buttonType) {
		super(packageName, handler, taskId, String.valueOf(taskId), url, type, context, buttonType);
	}
}
