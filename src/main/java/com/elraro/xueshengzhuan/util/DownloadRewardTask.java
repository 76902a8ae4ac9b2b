/*
 * Starts background reward checks and holds their shared state: TaskRewardTask adds into
 * totalReward and rewardMessage, and RewardDialogRunnable later shows totalReward.
 */
package com.elraro.xueshengzhuan.util;

import android.content.Context;

import com.elraro.xueshengzhuan.ActivityHelper;

public class DownloadRewardTask {
	Context context;
	ActivityHelper services;
	double totalReward = 0;
	String rewardMessage="";

	public DownloadRewardTask(Context context) {
		this.context = context;
		services = new ActivityHelper(this.context);
	}

	public void loadTasks(int type) {
		// Each call starts a new thread, and every thread started from one instance adds into the
		// same totals.
		new Thread(new TaskRewardTask(this, type)).start();
	}

}
