/*
 * Background job that asks the server which channel tasks the user has finished and sums their
 * points into DownloadRewardTask. It then credits the cached UserInfo and posts
 * RewardDialogRunnable to the UI thread. It makes at most two requests, stopping after a code 1
 * reply or after an error that is not a session error.
 */
package com.elraro.xueshengzhuan.util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.elraro.xueshengzhuan.entity.UserInfo;

class TaskRewardTask implements Runnable {
	final DownloadRewardTask loader;
	private final int type;

	TaskRewardTask(DownloadRewardTask loader, int type) {
		this.loader = loader;
		this.type = type;
	}

	public void run() {
		int finished = 0;
		// A second request is made only when the first reply has a code other than 1 and either
		// contains session_error or lacks a quoted error key.
		for (int i = 0; i < 2; i++) {
			HashMap<String, String> params = new HashMap<String, String>();
			String version = AppUtils.getVersionName(loader.context);
			params.put("version", version);
			String result = loader.services.apiHelper.signRequestWithKey(
					"/mobile/user/channel",
					loader.services.appContext.getString("cookie"), params);
			AppUtils.logDebug(result);
			int code = JsonUtils.getInt(result, "code");
			String data = JsonUtils.getString(result, "data");
			if (code == 1) {
				// With code 1, empty or [] data skips the crediting and the dialog but still ends
				// the loop.
				if (!AppUtils.isNullOrEmpty(data) && !"[]".equals(data)) {
					JSONTokener parser = new JSONTokener(data);
					JSONArray list;
					try {
						list = new JSONArray(parser);
						// If the array fails to parse, finished stays 0 and nothing is added, yet
						// the user is still saved and the dialog still posted.
						finished = 0;
						for (int x = 0; x < list.length(); x++) {
							finished++;
							JSONObject item = list.optJSONObject(x);
							double reward = item.optDouble("taskPoint");
							if (AppUtils.isEmpty(loader.rewardMessage)) {
								loader.rewardMessage = "完成《"
										+ item.optString("taskName") + "》，奖励"
										+ AppUtils.formatMoney(((double) reward), 2,
												true);
							} else {
								loader.rewardMessage = loader.rewardMessage
										+ "\n完成《" + item.optString("taskName")
										+ "》，奖励"
										+ AppUtils.formatMoney(((double) reward), 2,
												true);
							}
							// Each reward adds onto the earlier total; e.g. tasks worth 0.5 and
							// 1.2 add 1.7.
							loader.totalReward += reward;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					UserInfo user = loader.services.appContext.getUserInfo();
					user.setBalance(user.getBalance() + loader.totalReward);
					user.setTodayEarn(user.getTodayEarn() + loader.totalReward);
					user.setDayCount(user.getDayCount() + finished);
					// type picks which counter gets finished: 1 for taskDone, 2 for shareCount,
					// and any other value neither.
					if (type == 1) {
						user.setTaskDone(user.getTaskDone() + finished);
					} else if (type == 2) {
						user.setShareCount(user.getShareCount() + finished);
					}
					user.setCash(user.getCash() + loader.totalReward);
					loader.services.appContext.updateUser(user);
					loader.services.uiHandler.post(new RewardDialogRunnable(this));
				}
				break;
			}else if(result.indexOf("session_error")==-1&& result.indexOf("\"error\"")!=-1){
				break;
			}
		}
	}
}
