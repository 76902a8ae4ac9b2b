/*
 * Updates flags kept in AppContext when packages are installed or removed. On install, if the new
 * package matches the stored "packgeName", it records the package, sets the running and added
 * flags, clears the cached package list and zeroes a per-channel start time. When
 * "isAddAppInSelfWall" is set, it clears that flag and launches the app. Removing the stored
 * "PluginPackage" clears "PluginBean" and shows a toast.
 */
package com.elraro.xueshengzhuan.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *软件安装卸载广播
 *<p>
 *action= android.intent.action.PACKAGE_ADDED 安装<br>
 *action= android.intent.action.PACKAGE_REMOVED 卸载<br>
 */
public class ReplaceBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// 接收安装广播
			AppContext mAppContext=(AppContext) context.getApplicationContext();
			// The data URI's scheme-specific part holds the package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			AppUtils.logDebug("新增包名：" + packageName);
			if (packageName.equals(mAppContext.getString("packgeName"))) {
				Date now = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String currentTime = formatter.format(now);
				mAppContext.setBoolean("IsRealRunning", true);
				mAppContext.setBoolean("IsAppAdd", true);
				mAppContext.setObject("packgeNameList", null);
				mAppContext.setString("AddNewAppPackageName",
						packageName);
				if(!AppUtils.isEmpty(mAppContext.getString("channelId"))){
					// Runs only when a channelId is stored; the key is suffixed with channelKey,
					// so "abc" gives "startServiceTime_abc".
					mAppContext.setLong("startServiceTime_" + mAppContext.getString("channelKey"), (long) 0);
				}
				if(mAppContext.getBoolean("isAddAppInSelfWall")){
					// The flag is cleared before the launch, so each set flag triggers at most one
					// launch.
					mAppContext.setBoolean("isAddAppInSelfWall", false);
					AppUtils.logDebug("从自己的积分墙安装的应用自启动");
					// 启动任务应用
					AppUtils.launchApp(context,packageName);
				}
			}
		}else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			// 接收卸载广播
			String packageName = intent.getData().getSchemeSpecificPart();
			AppContext mAppContext=(AppContext) context.getApplicationContext();
			if(mAppContext.getString("PluginPackage").equals(packageName)){
				mAppContext.setObject("PluginBean", null);
				Toast.makeText(context, "钥匙卸载成功！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
