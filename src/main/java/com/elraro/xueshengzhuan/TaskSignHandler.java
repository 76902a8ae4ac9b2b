package com.elraro.xueshengzhuan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles only messages with what == 1. It hides the loading layout and always shows the wall
 * container, and when taskNoGroup is null or empty it also toasts that there are no tasks to sign
 * today. Other messages are ignored.
 */
class TaskSignHandler extends Handler {
	final ActTaskSign activity;

	TaskSignHandler(ActTaskSign activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 移除加载中标记
			activity.loadingLayout.setVisibility(View.GONE);
			// 展示任务列表
			if (activity.wallView.taskNoGroup == null 
					|| (activity.wallView.taskNoGroup.size() == 0)) {
				activity.helper.showToast("没有可签到任务\n明天再来看看吧");
				activity.wallContainer.setVisibility(View.VISIBLE);
			} else {
				activity.wallContainer.setVisibility(View.VISIBLE);
			}
		}
	}
}
