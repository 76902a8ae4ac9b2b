/*
 * Reacts to package installs by recording every newly added package name. When the package belongs
 * to the current custom task, it makes sure LbWallCheckService is running, opens the app and shows
 * the task's cue text. Its constructor takes a Context, so Android cannot create it from the
 * manifest and it must be registered in code.
 */
package com.vellator.jh.wall.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.PackageHelper;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.lb.lbsdkwall.service.LbWallCheckService;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

public class ReplaceBroadcastReceiver extends BroadcastReceiver {
	Context appContext;
	public ReplaceBroadcastReceiver(Context appContext) {
		super();
		this.appContext = appContext;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// The data URI has the form "package:com.example.app", so the scheme-specific part is
			// the bare package name.
			String packageName = paramIntent.getData().getSchemeSpecificPart();

			WallManager.getInstance(appContext).saveValue("startPackageName", packageName);

			LogUtil.log("新增包名：" + packageName);
			String currentCustomPackageName = TaskInstallManager.getCurrentPkg(appContext);
			LogUtil.log("packgeName=="+appContext);
			LogUtil.log("currentCustomPackageName=="+currentCustomPackageName);
			if (!StringUtil.isEmpty(currentCustomPackageName) && currentCustomPackageName.equals(packageName)) {
				// 自定义任务的应用安装成功后，确保检测服务LbWallCheckService在运行
				if (!PackageHelper.isServiceRunning(appContext, "com.lb.lbsdkwall.service.LbWallCheckService")) {
					Intent lbWallServiceIntent = new Intent(appContext,LbWallCheckService.class);
					appContext.startService(lbWallServiceIntent);
					LogUtil.log("重新启动服务运行");
				}

				// 安装应用后，启动应用
				Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
				// getLaunchIntentForPackage returns null for a package without a launcher
				// activity, and then nothing is opened.
				if (intent != null){
					appContext.startActivity(intent);
				}
				String cue = WallManager.getInstance(appContext).getValue("doTaskCue");
				// The cue toast is shown only when a doTaskCue value has been stored.
				if (!TextUtils.isEmpty(cue)){
					WallManager.getInstance(appContext).uiHelper.showToast("任务要求",cue);
				}
			}
			// Every install is appended with a trailing ";" separator, whether or not it belongs
			// to the task.
			PackageHelper.savePackageList(appContext,packageName + ";");
		} else if (paramIntent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {}
	}


}
