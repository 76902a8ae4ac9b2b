/*
 * Handles the server's reply to an ad-task list request and turns it into the list handed to an
 * AppListListener. Tasks that are already installed or already counted are pulled out and reported
 * through LbWallManager.sendDelete; the rest are stored under service 0 in the helper prefs. Point
 * values are scaled by the config's point rate, and a short-lived "installCache" flag is written
 * once the list is processed.
 */
package com.lb.lbsdkwall.manager;

import android.content.Context;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.model.AdTask;
import com.lb.lbsdkwall.model.ApiResponse;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AppListCallback extends RequestCallBack<String> {

	private final Context context;
	/**
	 * When true, tasks with an install count of 1 and ad type 0 are dropped from the result.
	 */
	private final boolean includeAll;
	/**
	 * Stored on each kept task as its sort key; mode 1 also records the kept task ids.
	 */
	private final int mode;
	/**
	 * Only the exact string "true" turns on the quick-task install time.
	 */
	private final String quickTask;
	private final AdJhConfig initInfo;
	private final WallManager cache;
	/**
	 * Together with mode, forms the "installCache" flag key.
	 */
	private final int tag;
	private final AppListListener listener;

	AppListCallback(Context context, boolean includeAll, int mode,
			String quickTask, AdJhConfig initInfo, WallManager cache, int tag,
			AppListListener listener) {

		this.context = context;
		this.includeAll = includeAll;
		this.mode = mode;
		this.quickTask = quickTask;
		this.initInfo = initInfo;
		this.cache = cache;
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		ApiResponse responseL = ApiResponse.parse(responseInfo.result);
		if (responseL.isSuccess()) {

			List<AdTask> listOriginal = AdTask.parseList(responseL
					.getMessage());
			// Clears the tasks stored for service 0 before the loop re-saves the ones kept from
			// this reply.
			WallManager.getInstance(context).getDbHelper().getHelperPrefs()
					.deleteByService(0);

			// Holds the packages installed now plus every package recorded on earlier calls, so an
			// uninstalled app can still count as present.
			Map<String, String> packageMap = PackageHelper
					.getInstalledPackageMap(context);
			List<AdTask> listDelete = new ArrayList<AdTask>();

			StringBuffer sb2 = new StringBuffer();
			for (AdTask appInfo : listOriginal) {

				if (appInfo.getInstallCount() == 1 && includeAll
						&& appInfo.getAdType() == 0) {

					// The continue skips saving and point scaling for this task.
					listDelete.add(appInfo);
					continue;
				}

				// A task is dropped when it was never installed through the wall, has no
				// custom-task marker and its package is already known on the device.
				if (appInfo.getInstallCount() == 0
						&& !PackageHelper.hasCustomTask(context,
								appInfo.getAppPackageName())
						&& packageMap.containsKey(appInfo
								.getAppPackageName())) {

					listDelete.add(appInfo);
				} else {

					appInfo.setSortKey(mode);
					if (mode == 1) {

						sb2.append(appInfo.getId() + ",");
					}

					if ("true".equals(quickTask)) {

						appInfo.setInstallTaste(LbWallManager.quickTaskTime);
					}

					WallManager.getInstance(context).getDbHelper()
							.getHelperPrefs().saveTask(appInfo, 0);
				}
				// Point scaling runs after saveTask has been called, for kept tasks and for the
				// second kind of dropped task. Example: a rate of 2 with install 10, depth 5 and
				// depth sum 3 gives install 20, depth 10 and total 33.
				if (appInfo.getAdType() != 2) {

					appInfo.setDepthPoint(initInfo.getPointRate()
							* appInfo.getDepthPoint());
					appInfo.setInstallPoint(initInfo.getPointRate()
							* appInfo.getInstallPoint());
					appInfo.setTotalPoint(appInfo.getInstallPoint()
							+ appInfo.getDepthPoint()
							+ appInfo.getDepthSumPoint());
				}
			}
			if (mode == 1 && sb2.length() > 1) {

				// Strips the trailing comma, so "12,34," is saved as "12,34".
				String str = sb2.substring(0, sb2.length() - 1);
				WallManager.getInstance(context).saveValue("requestTypeIds", str);
			}

			StringBuffer sb3 = new StringBuffer();
			for (AdTask delete : listDelete) {

				listOriginal.remove(delete);
				String id = "old" + delete.getId();

				// The "old"+id key marks a task as already reported, so each ad-type-0 id goes
				// into the delete string only once. sendDelete still runs whenever anything was
				// dropped, even if the string is empty.
				if (StringUtil.isEmpty(cache.getValue(id))
						&& delete.getAdType() == 0) {

					cache.saveValue("old" + delete.getId(),
							String.valueOf(delete.getId()));
					sb3.append(delete.getId() + ";");
				}
			}
			if (listDelete.size() > 0) {

				LbWallManager.sendDelete(sb3.toString(), context);
			}
			// The key includes tag and mode, so tag 3 with mode 1 writes "installCache31".
			cache.getDbHelper().putStringExpiring("installCache" + tag + mode, "true", 300);

			LogUtil.log("网络请求:list_reslut2:" + listOriginal.size());
			listener.onResult(listOriginal);

		} else
			listener.onError(responseL.getErrorMessage());
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		listener.onError("网络连接失败,请稍后在尝试");
	}

}
