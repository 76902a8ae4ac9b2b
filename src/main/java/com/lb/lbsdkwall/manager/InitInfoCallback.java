/*
 * Handles the init-config reply. It parses an AdJhConfig, saves it through the config DAO and sets
 * the "weijiaappDataCache" flag, then chains the sign-list request through
 * LbWallManager.getAdSignList2ByXsz. Both a failed reply and a network failure are reported to the
 * SignDataListener as errors.
 */
package com.lb.lbsdkwall.manager;

import android.content.Context;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.model.ApiResponse;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class InitInfoCallback extends RequestCallBack<String> {

	private final Context context;
	private final SignDataListener listener;
	private final boolean refresh;

	InitInfoCallback(Context context, SignDataListener listener, boolean refresh) {

		this.context = context;
		this.listener = listener;
		this.refresh = refresh;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		if (LogUtil.debugEnabled)
			LogUtil.log(responseInfo.result);

		ApiResponse response = ApiResponse.parse(responseInfo.result);
		if (response.isSuccess()) {

			AdJhConfig initInfo = AdJhConfig.fromJson(response.getMessage());

			// Counts as a success only when the config parsed to a non-null object and saveConfig
			// returned a non-zero value.
			boolean success = initInfo == null ? false : WallManager
					.getInstance(context).getDbHelper().getConfigDao()
					.saveConfig(initInfo) != 0;
			if (!success) {

				listener.onError("获取初始化信息失败");
				WallManager.getInstance(context).uiHelper.showToast(null, "初始化信息失败");
			}
			WallManager.getInstance(context).getDbHelper()
					.putStringExpiring("weijiaappDataCache", "true", 600);

			// The sign-list request starts only after the config reply has been handled, and it
			// receives this config and the refresh flag.
			LbWallManager
					.getAdSignList2ByXsz(context, listener, initInfo, refresh);
		} else {

			listener.onError("获取初始化信息失败");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		// A network failure both shows a toast and notifies the listener.
		WallManager.getInstance(context).uiHelper.showToast(null, "网络连接失败");
		listener.onError("网络连接失败");
	}

}
