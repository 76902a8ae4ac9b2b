/*
 * Background service that checks whether the app of the current custom task keeps running long
 * enough to earn its reward. onCreate loads the task id, the required run time in seconds and the
 * package name from WallManager. When a task id is set, it posts CompensationCheckTask, which
 * polls every five seconds and reads and writes this service's package-private counters and flags.
 * The service restarts itself from onDestroy until the task is marked finished.
 */
package com.vellator.jh.wall.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.WallHelper;
import com.vellator.jh.wall.util.StringUtil;
import com.lb.lbsdkwall.cache.WallManager;

import java.util.List;

public class AdCompensationService extends Service {

	private ActivityManager activityManager;
	private int stayCount = 0;
	int checkCount = 0;
	private String customPackageName = "";
	String customTaskId;
	int customTime;
	DbManager configStore = null;
	Context context = null;
	boolean finished = false;
	boolean recorded = false;
	int offlineTicks = 0;
	int foregroundTicks = 0;	// 目标应用连续运行的检测次数
	Handler handler = new Handler();	// 定时器
	Runnable checkTask = new CompensationCheckTask(this);	// 任务


	// 绑定时从Intent读取任务参数
	@Override
	public IBinder onBind(Intent intent) {
		// Extras replace the values loaded in onCreate; a missing time defaults to 999 seconds.
		// Returning null gives binding clients no binder.
		customTaskId = intent.getStringExtra("id");
		customTime = intent.getIntExtra("time", 999);
		customPackageName = intent.getStringExtra("packageName");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.configStore = DbManager.getInstance(this);
		this.context = this;
		this.customTaskId = WallManager.getInstance(this).getValue("currentCustomtaskId");
		this.customTime = StringUtil.toInt(WallManager.getInstance(this).getValue("currentCustomTime"));
		this.customPackageName = WallManager.getInstance(this).getValue("currentCustomPackageName");
		// Without a task id no check is scheduled and the service stays idle.
		if (!StringUtil.isEmpty(this.customTaskId)) {
			this.handler.post(this.checkTask);
		}
	}

	/**
	 * Returns true once more than customTime seconds have passed since the run time saved through
	 * WallHelper; with customTime 60 that is 60000 ms.
	 */
	public boolean checkState() {
		long runTime = WallHelper.getRunTime(context, customTaskId);
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - runTime > customTime * 1000) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 1 when any running process name contains customPackageName as a substring, so
	 * "pkg:remote" also counts. The names "system" and "com.android.phone" never count.
	 */
	final int isTargetAppRunning() {
		if (this.activityManager == null) {
			this.activityManager = (ActivityManager)this.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		}

		// 获取正在运行的进程列表
		List<ActivityManager.RunningAppProcessInfo> procList = this.activityManager.getRunningAppProcesses();
		if (procList != null) {

			for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
				String processName = appProcess.processName;
				if (processName != null && !processName.equals("system") && !processName.equals("com.android.phone") && this.customPackageName != null && processName.indexOf(this.customPackageName) != -1) {
					return 1;
				}
			}
		}
		return 0;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int startType = START_STICKY;
		if (offlineTicks >= 20 || finished) {
			startType = flags;
		}
		return super.onStartCommand(intent, startType, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// CompensationCheckTask sets finished before it calls stopSelf, so only a stop before
		// completion or abandonment triggers this restart.
		if (!finished) {
			startService(new Intent(this, AdCompensationService.class));
		}
	}
}
