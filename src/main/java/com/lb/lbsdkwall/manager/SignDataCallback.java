/*
 * Handles the sign-task reply. It parses AppTask entries, clears the tasks stored under service 1
 * and scales each entry's percent, score and total points by the config's point rate. Each scaled
 * entry is saved through the sign DAO, the list goes to the listener, and a "signDataCache" flag
 * is set afterwards.
 */
package com.lb.lbsdkwall.manager;

import android.content.Context;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.model.ApiResponse;
import com.lb.lbsdkwall.model.AppTask;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class SignDataCallback extends RequestCallBack<String> {

	private final WallManager cache;
	private final SignDataListener listener;
	private final boolean refresh;
	private final AdJhConfig initInfo;
	private final Context context;

	SignDataCallback(boolean refresh, Context context, AdJhConfig initInfo,
			SignDataListener listener, WallManager cache) {

		this.refresh = refresh;
		this.context = context;
		this.initInfo = initInfo;
		this.listener = listener;
		this.cache = cache;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		LogUtil.log(responseInfo.result);
		ApiResponse response = ApiResponse.parse(responseInfo.result);
		if (response.isSuccess()) {

			// The refresh flag is passed into parsing, so it can change which tasks come back.
			List<AppTask> list = AppTask.parseList(response, refresh);
			WallManager.getInstance(context).getDbHelper().getHelperPrefs().deleteByServiceAlt(1);

			for (AppTask signInfo : list) {
				// The rate multiplies each value; with a rate of 2, a score of 5 becomes 10.
				// initInfo has to be non-null here.
				signInfo.setPercent(initInfo.getPointRate() * signInfo.getPercent());
				signInfo.setScore(initInfo.getPointRate() * signInfo.getScore());
				signInfo.setTotalPoints(initInfo.getPointRate()
						* signInfo.getTotalPoints());

				WallManager.getInstance(context).getDbHelper().getSignDao().save(signInfo, 1);
			}
			// The listener gets the list before the cache flag is written.
			listener.onResult(list);
			cache.getDbHelper().putStringExpiring("signDataCache",
					"true", 300);
		} else
			listener.onError(response.getErrorMessage());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Any HTTP failure is reported with the same fixed network-error message.
		listener.onError("网络连接失败,请稍后在尝试");
	}

}
