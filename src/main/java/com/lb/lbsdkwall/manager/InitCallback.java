/*
 * Handles the server's reply to the SDK's init request. A success reply has its msg payload turned
 * into an AdJhConfig and saved through the config DAO, after which LbWallManager is asked for the
 * ad list with the listener, page type and refresh flag this callback was built with. A
 * non-success reply or a network failure ends at listener.onError, and the network case also shows
 * a toast.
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

class InitCallback extends RequestCallBack<String> {
	private final Context context;
	private final boolean needRefresh;
	private final AppListListener listener;
	private final int pageType;

	InitCallback(Context context, AppListListener listener, int pageType, boolean needRefresh) {
		this.context = context;
		this.listener = listener;
		this.pageType = pageType;
		this.needRefresh = needRefresh;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		LogUtil.log(info.result);
		ApiResponse res = ApiResponse.parse(info.result);
		if (res.isSuccess()) {
			String data = res.getMessage();
			AdJhConfig configInfo2 = AdJhConfig.fromJson(data);
			// Init counts as failed when the payload did not parse to a config or saveConfig
			// returned 0.
			boolean isInitSuccess = configInfo2 != null && WallManager.getInstance(context).getDbHelper().getConfigDao().saveConfig(configInfo2) != 0;
			if (!isInitSuccess) {
				listener.onError("获取初始化信息失败");
				WallManager.getInstance(context).uiHelper.showToast(null, "初始化信息失败");
			}
			// Runs whether or not the save worked; the flag expires after 10 * 60 = 600 units of
			// the cache's expiry time.
			WallManager.getInstance(context).getDbHelper().putStringExpiring("weijiaappDataCache", "true", 10 * 60);
			LbWallManager.getAdList2(context, listener, configInfo2, pageType, needRefresh);
		} else {
			listener.onError("获取初始化信息失败");
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		WallManager.getInstance(context).uiHelper.showToast(null, "网络连接失败");
		listener.onError("网络连接失败");
		LogUtil.log("网络连接失败");
	}
}
