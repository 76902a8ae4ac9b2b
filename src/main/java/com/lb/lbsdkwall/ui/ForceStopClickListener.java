package com.lb.lbsdkwall.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.vellator.jh.wall.util.LogUtil;

import java.lang.reflect.Method;

/**
 * On click, tries to force-stop the given package, relaunches this app, then dismisses the dialog.
 */
class ForceStopClickListener implements OnClickListener {
	final RewardDialog dialog;
	private final String packageName;

	ForceStopClickListener(RewardDialog dialog, String packageName) {
		this.dialog = dialog;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(packageName)) {

			LogUtil.log("kill process:" + packageName);

			try {
				ActivityManager am = (ActivityManager) dialog.context
						.getSystemService(Context.ACTIVITY_SERVICE);
				// forceStopPackage is not public API, so it is looked up by reflection. Any
				// failure is only logged.
				Method method = Class.forName("android.app.ActivityManager")
						.getMethod("forceStopPackage", String.class);
				method.invoke(am, packageName);
			} catch (Exception e) {

				if (e != null && e.getMessage() != null) {
					LogUtil.log("kill error:" + e.getMessage());
				}

			}
		}

		// The launch intent can be null, in which case startActivity throws and the error is only
		// logged.
		try {
			Intent intent = dialog.context.getPackageManager()
					.getLaunchIntentForPackage(
							dialog.context.getPackageName());
			dialog.context.startActivity(intent);

		} catch (Exception e) {

			if (e != null && e.getMessage() != null) {
				LogUtil.log("start self error:" + e.getMessage());
			}

		}
		dialog.dismiss();
	}

}
