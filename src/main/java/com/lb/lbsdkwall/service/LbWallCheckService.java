/*
 * Background service that watches whether the app of the current wall task is in use, running
 * AppCheckTask every five seconds through its handler. onCreate reads the task id, duration, type
 * and package name from WallManager's stored values, and AppCheckTask reads and changes these
 * package-private fields directly. Foreground detection prefers usage statistics and falls back to
 * the running process list. Until finished is set, the service asks to be sticky and starts itself
 * again when destroyed, so each path that stops it sets finished first.
 */
package com.lb.lbsdkwall.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.lb.lbsdkwall.util.UsageAccessChecker;

import java.util.List;

public class LbWallCheckService extends Service {
	int taskId;
	int taskDuration;
	String taskType;
	private int pollCount = 0;
	int loopCount = 0;
	int position, childPosition, groupPosition;
	String packageName = "";
	WallManager config = null;
	private ActivityManager activityManager; // 声明一个ActivityManager

	Context context = null;
	boolean finished = false;
	boolean started = false;
	int notRunningCount = 0;
	int runningCount = 0;
	Handler handler = new Handler();
	Runnable checkRunnable = new AppCheckTask(this);

	@Override
	public IBinder onBind(Intent i) {
		// A binding intent replaces the task id, duration (999 when absent), type and package name
		// that onCreate loaded; no binder is returned.
		taskId = i.getIntExtra("id", 0);
		taskDuration = i.getIntExtra("time", 999);// 如果小于0,会立刻结束
		taskType = i.getStringExtra("type");
		packageName = i.getStringExtra("packageName");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		config = WallManager.getInstance(this);
		context = this;

		taskId = StringUtil.toInt(config.getValue("currentCustomtaskId"));
		taskDuration = StringUtil.toInt(config.getValue("currentCustomTime"));// 如果小于0,会立刻结束
		LogUtil.log("体验时间:" + taskDuration);
		taskType = config.getValue("currentCustomType");
		packageName = config.getValue("currentCustomPackageName");

		// Without a package name nothing can be detected, so the trial ends, with finished set so
		// that onDestroy does not restart the service.
		if (StringUtil.isEmpty(packageName)) {
			config.uiHelper.showToast(null, "加载错误,请重新体验");
			finished = true;
			stopSelf();
		} else {
			String position1 = config.getValue("installAppPositon");
			String groupPosition1 = config.getValue("signAppGroupPosition");
			String childPosition1 = config.getValue("signAppChildPosition");

			// Missing list positions default to "0" so that parseInt gets a number; the positions
			// are only echoed back in the finish broadcast.
			if (TextUtils.isEmpty(position1)) {
				position1 = "0";
			}
			if (TextUtils.isEmpty(groupPosition1)) {
				groupPosition1 = "0";
			}
			if (TextUtils.isEmpty(childPosition1)) {
				childPosition1 = "0";
			}
			position = Integer.parseInt(position1);
			groupPosition = Integer.parseInt(groupPosition1);
			childPosition = Integer.parseInt(childPosition1);
			LogUtil.log("LbWallCheckService==>position:" + position
					+ " groupPosition:" + groupPosition + " childPosition:"
					+ childPosition);

			handler.post(checkRunnable);
		}
	}

	public boolean checkState() {
		long lastTime = TaskInstallManager.getRunTime(context,
				Integer.parseInt(taskType), taskId);

		// Example: for a 60-second task whose stored time is 61,000 ms ago, 61000 > 60000 gives
		// true.
		return System.currentTimeMillis() - lastTime > (taskDuration * 1000);
	}

	@SuppressLint("NewApi")
	private boolean isPackageLastUsed(String pn) {
		try {
			long ts = System.currentTimeMillis();
			UsageStatsManager usageManager = (UsageStatsManager) getApplicationContext()
					.getSystemService(Context.USAGE_STATS_SERVICE);
			// Queries all stats from time 0 up to now and keeps the entry with the latest
			// last-used time; the match is by substring, so pn only needs to occur within that
			// package name.
			List<UsageStats> appList = usageManager.queryUsageStats(
					UsageStatsManager.INTERVAL_BEST, 0, ts);

			if (appList != null && !appList.isEmpty()) {
				UsageStats recentStats = null;
				for (UsageStats usageStats : appList) {
					if (recentStats == null
							|| recentStats.getLastTimeUsed() < usageStats
									.getLastTimeUsed())
						recentStats = usageStats;
				}
				if (recentStats == null) {
					return false;
				} else {
					return recentStats.getPackageName().indexOf(pn) != -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	final int getForegroundState() {
		if (activityManager == null) {
			activityManager = (ActivityManager) getApplication()
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		// Returns 1 when the app is in front and 0 otherwise; usage stats are consulted only on
		// API 20 and up with usage access granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
				&& UsageAccessChecker.isUsageAccessGranted(this)
				&& isPackageLastUsed(packageName)) {
			return 1;
		} else {
			// 用最近使用统计未判断出时，改查正在运行的进程
			List<ActivityManager.RunningAppProcessInfo> runAppList = activityManager
					.getRunningAppProcesses();
			if (runAppList == null) {
				return 0;
			}
			for (ActivityManager.RunningAppProcessInfo aRunAppList : runAppList) {
				String processName = aRunAppList.processName;
				// Processes named system or com.android.phone are skipped, and any other process
				// whose name contains the package name counts as foreground.
				if (processName != null && !processName.equals("system")
						&& !processName.equals("com.android.phone")) {
					if (packageName != null
							&& processName.indexOf(packageName) != -1)
						return 1;
				}
			}

			return 0;
		}
	}

	/**
	 * 判断某一应用是否处于最上层的任务中
	 */
	public static boolean isAppOnForeground(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
		if (appProcesses.size() > 0)
			return packageName.equals(appProcesses.get(0).topActivity
					.getPackageName());
		else
			return false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart is requested only while the trial is open; once finished, or after 20
		// background passes, the caller's flags are passed on instead.
		return super.onStartCommand(intent, notRunningCount >= 20 || finished ? flags
				: START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// An unfinished trial restarts the service, and its onCreate reloads the task from stored
		// values.
		if (!finished) {
			Intent i = new Intent(this, LbWallCheckService.class);
			startService(i);
		}
	}
}
