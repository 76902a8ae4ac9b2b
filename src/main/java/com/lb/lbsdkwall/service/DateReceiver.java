/*
 * Each time it receives a broadcast, it saves the current time as the run time of the current
 * task, using the stored task id and currentCustomType. LbWallCheckService.checkState then
 * measures elapsed time from this moment.
 */
package com.lb.lbsdkwall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.vellator.jh.wall.util.StringUtil;

public class DateReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		int id = StringUtil.toInt(TaskInstallManager.getCurrentTaskId(context));
		TaskInstallManager.saveRunTime(context, StringUtil.toInt(WallManager.getInstance(context).getValue("currentCustomType")), id, System.currentTimeMillis());
	}
}
