/*
 * Shows the reward dialog each time the service is started with an intent, passing the point
 * amount, unit and killPackageName extras to a RewardDialog built on the application context.
 */
package com.lb.lbsdkwall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lb.lbsdkwall.ui.RewardDialog;
import com.lb.lbsdkwall.util.ShowUtils;

public class ShowDialogServer extends Service {

	String point;
    String killPackage;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	// 从 intent 读取奖励数据并显示对话框
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a sticky restart, shows nothing; a missing unit defaults to 元.
		if (intent!=null) {
			point = intent.getStringExtra("point");
			String unit = intent.getStringExtra("unit");
			if (TextUtils.isEmpty(unit)) {
				unit = "元";
			}
            killPackage = intent.getStringExtra("killPackageName");
            ShowUtils.init(getApplicationContext());
            RewardDialog dialog = new RewardDialog(getApplicationContext());
            dialog.showReward(point ,unit,killPackage);
			dialog.show();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
