/*
 * Static helpers that keep offer-wall task state in the shared DeviceInfoCache and WallManager
 * stores: download flags, finish markers, run timestamps, running totals and the current package
 * and task id. installApk and launchApp are the two methods that hand work to the system, and both
 * record what they started so later checks can read it back. Finish markers are written as a pair,
 * a "true" flag plus an MD5 of the task id or key, and the readers compare both. Download flags
 * are read from an in-memory map before the persistent cache.
 */
package com.lb.lbsdkwall.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lb.lbsdkwall.cache.DeviceInfoCache;
import com.lb.lbsdkwall.cache.WallManager;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.Md5Util;
import com.vellator.jh.wall.util.CacheDirUtil;
import com.vellator.jh.wall.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TaskInstallManager {

	public static AdJhConfig configInfo = null;
	private static boolean initialized = false;
	/**
	 * Per-process mirror of download flags, created lazily by isDownloaded or setDownloaded; an
	 * entry here wins over the persisted value.
	 */
	static Map<Integer, Boolean> downloadCache = null;

	public static DeviceInfoCache getCache(Context context) {
		return WallManager.getInstance(context).getDbHelper();
	}

	@SuppressLint("DefaultLocale")
	public static String toCacheKey(String key) {
		return String.format("app%d", key == null ? "appSize".hashCode() : key.hashCode());
	}

	public static long getCachedLong(Context context, String key) {
		return getCache(context).getLong(toCacheKey(key));
	}

	public static void removeCached(Context context, String key) {
		getCache(context).removeValue(toCacheKey(key));
	}

	public static void putCachedLong(Context context, String key, long value) {
		getCache(context).putLong(toCacheKey(key), value);
	}

	public static File getApkFile(String packageName, Context activity) {
		String path = getApkPath(packageName, activity);
		return path == null ? null : new File(path);
	}

	/**
	 * Returns null when no disk cache directory is available; otherwise package com.example.x maps
	 * to <dir>/com.example.x.apk.
	 */
	public static String getApkPath(String packageName, Context activity) {
		String dir = CacheDirUtil.getDiskCachePath(activity, "task");
		return dir == null ? null : (dir + "/" + packageName + ".apk");
	}

	@SuppressLint("DefaultLocale")
	public static String getDownKey(int taskId) {
		return String.format("isdown%d", taskId);
	}

	@SuppressLint("UseSparseArrays")
	public static boolean isDownloaded(Context context, int taskId) {
		// Checks the memory map first, then the persisted flag; a value read from the cache is not
		// copied into the map. A null context or any exception yields false.
		if (context == null)
			return false;
		try {
			if(downloadCache == null){
				downloadCache = new HashMap<Integer, Boolean>(3);
			}
			if(downloadCache.containsKey(taskId)){
				return downloadCache.get(taskId);
			}else{
				return getCache(context).getBoolean(getDownKey(taskId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@SuppressLint("UseSparseArrays")
	public static void setDownloaded(Context context, int taskId, boolean isDownloaded) {
		// Writes both the map and the persisted flag so isDownloaded agrees with it now and after
		// the process restarts.
		if(downloadCache == null){
			downloadCache = new HashMap<Integer, Boolean>(3);
		}
		downloadCache.put(taskId, isDownloaded);
		getCache(context).putBoolean(getDownKey(taskId), isDownloaded);
	}

	public static boolean installApk(Activity activity, String packageName, int taskId) {
		// A file of 2000 bytes or less counts as absent or incomplete, and false is returned
		// without starting anything. Otherwise startInstall<pkg> is set to "1", the archive is
		// opened with ACTION_VIEW, and the package, task id and custom task are recorded; true
		// means the installer was asked, not that installation finished.
		File file = getApkFile(packageName, activity);
		long length = file != null ? file.length() : 0L;
		if (file != null && file.exists() && length > 2000L) {
			WallManager.getInstance(activity).saveValue("startInstall"+packageName, "1");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			saveCurrentPkg(activity, packageName);
			saveCurrentTaskId(activity, taskId);
			PackageHelper.saveCustomTask(activity, packageName);
			return true;
		}
		return false;
	}

	public static void saveCurrentTaskId(Activity activity, int localId) {
		WallManager.getInstance(activity).saveValue("lb_wall_current_task_id", String.valueOf(localId));
	}

	public static String getCurrentTaskId(Context activity) {
		return WallManager.getInstance(activity).getValue("lb_wall_current_task_id");
	}

	public static void saveCurrentPkg(Context activity, String packageName) {
		if (packageName != null){
			WallManager.getInstance(activity).saveValue("lb_wall_current_pkg", packageName);
		}
	}

	public static String getCurrentPkg(Context activity) {
		return WallManager.getInstance(activity).getValue("lb_wall_current_pkg");
	}

	public static void saveRunTime(Context activity, int signOrInstall, int start, long time) {
		// Any non-zero signOrInstall selects "sign". Example: signOrInstall 0 with start 3 stores
		// under lb_wall_current_run_timeinstall3.
		String type = signOrInstall == 0 ? "install" : "sign";
		getCache(activity).putLong(String.format("lb_wall_current_run_time%s%d", type, start), time);
	}

	public static long getRunTime(Context activity, int signOrInstall, int start) {
		String type = signOrInstall == 0 ? "install" : "sign";
		return getCache(activity).getLong(String.format("lb_wall_current_run_time%s%d", type, start));
	}

	public static boolean isAppInstalled(Activity activity, String packageName) {
		// Uses the launch intent as the test, so an installed package with no launchable activity
		// reports false.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		return (intent != null);
	}

	public static void launchApp(Activity activity, int type, int start, String packageName) {
		if (activity == null || activity.isFinishing())
			return;
		PackageManager pm = activity.getPackageManager();
		if (StringUtil.isEmpty(packageName) || pm == null) {
			WallManager.getInstance(activity).uiHelper.showToast(null, "请返回重新进入该页面");
		} else {
			Intent in = pm.getLaunchIntentForPackage(packageName);
			if (in != null) {
				activity.startActivity(in);
				// The start time is written only when the package shows up as running and the
				// stored time is 0, so repeated launches keep the first timestamp.
				if(PackageHelper.getRunningPackageMap(activity).containsKey(packageName)){
					long time = getRunTime(activity, type, start);
					LogUtil.log("startAppById time:" + time);
					if (time == 0) {
						saveRunTime(activity, type, start, System.currentTimeMillis());
					}
				}
			} else {
				WallManager.getInstance(activity).uiHelper.showToast(null, "亲,请先安装该应用或退出界面在试试");
			}
		}
	}

	public static void markFinished(Context activity, int taskId) {
		// Stores a "true" flag plus the MD5 of the task id as text; clearFinished removes the same
		// two keys.
		if (getCache(activity) != null) {
			getCache(activity).putString("lb_wall_finish_" + taskId, "true");
			getCache(activity).putString("lb_wall_finish_md5_" + taskId, Md5Util.md5("" + taskId));
		}
	}

	public static void clearFinished(Context activity, int taskId) {
		getCache(activity).removeValue("lb_wall_finish_" + taskId);
		getCache(activity).removeValue("lb_wall_finish_md5_" + taskId);
	}

	public static void clearSignFinished(Context activity, int taskId) {
		getCache(activity).removeValue("lb_wall_finish_sign_" + taskId);
		getCache(activity).removeValue("lb_wall_finish_sign_md5_" + taskId);
	}

	public static void markSignFinished(Context activity, int taskId) {
		getCache(activity).putString("lb_wall_finish_sign_" + taskId, "true");
		getCache(activity).putString("lb_wall_finish_sign_md5_" + taskId, Md5Util.md5("" + taskId));
	}

	public static void markSignDataFinished(Context activity, String taskKey) {
		getCache(activity).putString("lb_wall_finish_sign_data_" + taskKey, "true");
		getCache(activity).putString("lb_wall_finish_sign_data_md5_" + taskKey, Md5Util.md5(taskKey));
	}

	public static boolean isSignDataFinished(Context activity, String taskKey) {
		// Finished only when the flag is "true" and the stored hash equals the MD5 of taskKey, so
		// a flag stored without its hash reads as not finished.
		boolean isFinished = "true".equals(getCache(activity).getString("lb_wall_finish_sign_data_" + taskKey));
		String md5 = getCache(activity).getString("lb_wall_finish_sign_data_md5_" + taskKey);
		return isFinished && Md5Util.md5(taskKey).equals(md5);
	}

	public static void saveInstallData(Context activity, int taskId, String data) {
		getCache(activity).putString("lb_wall_finish_install_data_" + taskId, data);
		getCache(activity).putString("lb_wall_finish_install_data_md5_" + taskId, Md5Util.md5("" + taskId));
	}

	public static String getInstallData(Context activity, int taskId) {
		// isFinished is true only when the stored data is the literal "true"; in that case a hash
		// that differs from the MD5 of the task id makes the method return "", and any other
		// stored value is returned as is.
		boolean isFinished = "true".equals(getCache(activity).getString("lb_wall_finish_install_data_" + taskId));
		String md5 = getCache(activity).getString("lb_wall_finish_install_data_md5_" + taskId);
		String errorMd5 = Md5Util.md5("" + taskId);
		if (isFinished && !errorMd5.equals(md5))
			return "";
		return getCache(activity).getString("lb_wall_finish_install_data_" + taskId);
	}

	public static int getTotal(Context activity, String type1, String type2) {
		return getCache(activity).getInt("total_" + type1 + "_" + type2);
	}

	public static long addTotal(Context activity, String type1, String type2, int cTime) {
		// Read, add, write on an int key: a stored total of 5 with cTime 3 saves and returns 8
		// under total_<type1>_<type2>.
		int ctime = getTotal(activity, type1, type2) + cTime;
		getCache(activity).putInt("total_" + type1 + "_" + type2, ctime);
		return ctime;
	}

}
