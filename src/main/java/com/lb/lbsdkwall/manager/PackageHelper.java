/*
 * Package and device helpers for the ad wall. It builds a record of installed apps that persists
 * across calls in an encrypted "pkg3.txt" file under the disk cache "pkg" folder.
 * getInstalledPackageMap merges that file with the live package list and appends any package it
 * has not seen before. It also keeps custom-task markers in the DeviceInfoCache, and checks
 * running processes and services through ActivityManager.
 */
package com.lb.lbsdkwall.manager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.lb.lbsdkwall.cache.DeviceInfoCache;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.util.CipherUtil;
import com.vellator.jh.wall.util.CacheDirUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageHelper {

	/**
	 * 得到 存储路径
	 * 
	 * @param context
	 * @param folder
	 * @return
	 */
	public static String getStoragePath(Context context, String folder) {
		return CacheDirUtil.getDiskCachePath(context, folder);
	}

	/***
	 * 返回当前手机安装的应用包名列表
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, String> getInstalledPackageMap(Context context) {

		Map<String, String> pkgMap = new HashMap<String, String>();

		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);

		// The saved packages are merged first, so the result also holds packages that were seen
		// earlier and have since been removed.
		Map<String, String> localPkgMap = readPackageMap(context);
		pkgMap.putAll(localPkgMap);

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < packageInfos.size(); i++) {
			String pkg = packageInfos.get(i).packageName;

			// Only packages missing from the file are written out. Example: with "a;b;" on file
			// and a and c installed, the map becomes {a, b, c} and "c;" is appended.
			if (!localPkgMap.containsKey(pkg)) {
				sb.append(pkg + ";");
			}
			pkgMap.put(pkg, pkg);
		}

		if (!"".equals(sb.toString()))
			savePackageList(context, sb.toString());

		return pkgMap;
	}

	/**
	 * 存储packge 列表信息, pkgList 追加到已有包名之后
	 * 
	 * @param context
	 * @param pkgList
	 */
	public static void savePackageList(Context context, String pkgList) {
		String folder = getStoragePath(context, "pkg");

		/****
		 * 检测是否有sd卡
		 */
		if (folder == null)
			WallManager.getInstance(context).uiHelper.showToast(null, "检测到没有sd卡");

		if (folder != null) {
			try {
				File filePkg = new File(folder + "/pkg3.txt");
				String oldPkg = "";
				if (filePkg.exists())
					oldPkg = readPackageText(context);

				// The whole old text plus the new entries is encrypted again and the file is
				// overwritten, since the stream is opened with append set to false.
				String newPkg = oldPkg + pkgList;
				String encryptPkg = CipherUtil.encrypt(newPkg, "<pkg-file-key>");
				FileOutputStream fos = new FileOutputStream(filePkg, false);
				fos.write(encryptPkg.getBytes());
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/** 从文件中读取包名字符串 */
	public static String readPackageText(Context context) {
		String folder = getStoragePath(context, "pkg");
		if (folder == null)
			WallManager.getInstance(context).uiHelper.showToast(null, "检测到没有sd卡");

		if (folder != null) {
			File filePkg = new File(folder + "/pkg3.txt");
			if (filePkg.exists()) {
				String encryptPkg = "";
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(filePkg);
					// The buffer is sized by available(), and a single read is taken as the whole
					// file.
					byte[] buffer = new byte[fis.available()];
					int length = fis.read(buffer);
					if (length > 0) {
						encryptPkg = new String(buffer, 0, length);
						String oldPkg = CipherUtil.decrypt(encryptPkg, "<pkg-file-key>");
						return oldPkg;
					}
				} catch (Exception ex) {
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Returns "" when the folder or file is missing, the file is empty, or reading or
		// decrypting throws.
		return "";
	}

	/** 从文件中读取包名为map */
	public static Map<String, String> readPackageMap(Context context) {
		String folder = getStoragePath(context, "pkg");
		Map<String, String> pkgMap = new HashMap<String, String>();

		if (folder == null)
			WallManager.getInstance(context).uiHelper.showToast(null, "检测到没有sd卡");

		if (folder != null) {
			File filePkg = new File(folder + "/pkg3.txt");
			if (filePkg.exists()) {
				FileInputStream fis = null;
				try {
					String encryptPkg = "";
					fis = new FileInputStream(filePkg);
					byte[] buffer = new byte[fis.available()];
					int length = fis.read(buffer);
					if (length > 0) {
						encryptPkg = new String(buffer, 0, length);
						String oldPkg = CipherUtil.decrypt(encryptPkg, "<pkg-file-key>");
						// Each ';'-separated name becomes both key and value; String.split drops
						// the empty piece after a trailing ';'.
						String[] pkgArray = oldPkg.split(";");
						for (String pkg : pkgArray) {
							pkgMap.put(pkg, pkg);
						}
					}
				} catch (Exception ex) {
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return pkgMap;
	}

	@SuppressLint("DefaultLocale")
	public static String customTaskKey(String packageName) {
		String key = "%s";
		// Prefixes the package name with "customTask"; "com.x" gives "customTaskcom.x" and null
		// gives "customTask".
		key = String.format("customTask" + key,
				packageName == null ? "" : packageName);
		return key;
	}

	public static boolean hasCustomTask(Context context, String packageName) {
		String cachedPackage = getCacheStore(context).getString(
				customTaskKey(packageName));
		// True only for a non-null package whose stored marker is not the empty string;
		// saveCustomTask writes that marker.
		return !"".equals(cachedPackage) && packageName != null;
	}

	public static void saveCustomTask(Context context, String packageName) {
		getCacheStore(context).putString(customTaskKey(packageName),
				packageName);
	}

	/**
	 * 返回运行中进程的包名
	 * 
	 * @return
	 */
	public static Map<String, String> getRunningPackageMap(Context context) {
		Map<String, String> packageMap = new HashMap<String, String>();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();

		// Every package listed under every running process becomes a key.
		for (ActivityManager.RunningAppProcessInfo info : appList) {
			String[] pkgList = info.pkgList;
			for (String pkg : pkgList)
				packageMap.put(pkg, pkg);
		}

		return packageMap;
	}

	/**
	 * Service运行的状态
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE asks for all running services; the match compares each service's class
		// name with serviceName.
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);

		for (int i = 0; i < runningService.size(); i++) {
			if (serviceName.equals(runningService.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static DeviceInfoCache getCacheStore(Context context) {
		return WallManager.getInstance(context).getDbHelper();
	}

}
