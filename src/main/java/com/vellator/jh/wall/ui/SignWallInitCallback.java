/*
 * Handles the HTTP reply that carries the wall's init config. On success it parses the config into
 * the shared SignWallView and saves it. It then sets up the third-party SDKs if the manager flag
 * is unset, builds the adapter and loads data. Any failure along the way only shows a toast.
 */
package com.vellator.jh.wall.ui;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.ApiResponse;
import com.vellator.jh.wall.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 获取初始化信息的请求回调
 */
class SignWallInitCallback extends RequestCallBack<String> {
	final SignWallView signWall;

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.log(responseInfo.result);
		ApiResponse response = ApiResponse.parseResponse(responseInfo.result);
		if (response.isSuccess()) {
			signWall.devApp = AdJhConfig.fromJson(response.getMsg());
			// A null parse result short-circuits before the save, and a save that returns 0 counts
			// as failure.
			boolean flag = signWall.devApp != null
					&& DbManager.getInstance(signWall.context)
							.getCompensationDao().getAppDao().saveOrUpdate(signWall.devApp) != 0;
			if (flag) {
				// The flag is set below after setup, so later successful replies skip straight to
				// the adapter.
				if (!JhWallManager.isInitSDK()) {
					LogUtil.log("\u5c1a\u672a\u521d\u59cb\u5316sdk\uff0c\u5148\u521d\u59cb\u5316");
					String param = JhWallManager.getParameter(signWall.context);

					Map<Integer, Integer> channelIndex = signWall.devApp
							.getChannelIndex();
					// Keys 11 and 13 of the channel map each gate one SDK; a null map skips both,
					// but the flag is still set.
					if (channelIndex != null
							&& channelIndex.containsKey(11)) {
						JhWallManager.initDianle(signWall.context,
								JhWallManager.getDianleKey(signWall.context), param);
					}
					if (channelIndex != null
							&& channelIndex.containsKey(13)) {
						JhWallManager.initYoumi(signWall.context.getApplicationContext(),
								JhWallManager.getYoumiKey(signWall.context), JhWallManager.getYoumiId(signWall.context),
								param);
					}
					JhWallManager.setInitSDK(true);
				} else {
					LogUtil.log("\u5df2\u7ecf\u521d\u59cb\u5316\u8fc7sdk");
				}
				signWall.initAdapter();
				signWall.initData();
				// Written only on full success, so the "appDataCache" entry is never set when
				// parsing or saving fails.
				DbManager.getInstance(signWall.context).getCompensationDao().put("appDataCache", "true", 3600);
			} else {
				DbManager
						.getInstance(signWall.context).helper
						.showToast("\u521d\u59cb\u5316\u4fe1\u606f\u5931\u8d25");
			}

		} else {
			DbManager
					.getInstance(signWall.context).helper
					.showToast("\u83b7\u53d6\u521d\u59cb\u5316\u4fe1\u606f\u5931\u8d25");
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// Network failures leave devApp untouched, and no retry is made here.
		DbManager.getInstance(signWall.context).helper
				.showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
	}

	SignWallInitCallback(SignWallView signWall) {
		this.signWall = signWall;
	}
}
