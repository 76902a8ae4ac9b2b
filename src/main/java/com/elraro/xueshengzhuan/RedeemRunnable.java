/*
 * Runs off the UI thread to request the red packet from /mobile/home/redbag for the activity's
 * time slot. It signs the group and a server-adjusted timestamp, sends them with the stored
 * cookie, and branches on the reply's code. On code 1 it saves the reply data, credits the user,
 * marks the slot, and posts RedeemSuccessNavTask with the two rank strings. On any other code it
 * toasts the message and posts QianghongbaoEnableRunnable so the button works again.
 */
package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;
import com.elraro.xueshengzhuan.util.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class RedeemRunnable implements Runnable {
	final ActQianghongbao2 activity;

	RedeemRunnable(ActQianghongbao2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取系统时间差
		long timediff = activity.helper.appContext.getLong("shijiancha");
		long sysTime = System.currentTimeMillis() - timediff;
		String timestamp = String.valueOf(sysTime);

		String folder = "";
		if ("xinshou".equals(activity.folder)) {
			folder = "";
		} else if ("".equals(activity.folder)) {
			folder = "";
		} else if ("".equals(activity.folder)) {
			folder = "";
		}

		// The signature covers folder followed by timestamp, the same two values that go into the
		// request as group and timestamp.
		String sign = SignUtil.sign("" + folder + "" + timestamp);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("group", folder);
		paramsMap.put("timestamp", timestamp);
		paramsMap.put("sign", sign);

		String url = "/mobile/home/redbag";
		String hbString = activity.helper.apiHelper.signRequestWithKey(url,
				activity.helper.appContext.getString("cookie"), paramsMap);

		int flag = JsonUtils.getInt(hbString, "code");
		String qiangStr = JsonUtils.getString(hbString, "data");
		if (flag == 1) {
			activity.helper.appContext.setBoolean(
					"", true);

			// Stores the raw data JSON in the activity's folder, named by activity.time in whole
			// seconds. For example, 5000 ms gives the name "5".
			AppUtils.writeSysInfoToDir(activity.folder, "" + String.valueOf(activity.time / 1000L), qiangStr, false);

			// point is read as a double and narrowed to float. It is added to balance, todayEarn
			// and cash, while inviteCount goes up by one.
			float ranPoint = (float) JsonUtils.getDouble(qiangStr, "point");
			activity.helper.appContext
					.setFloat("point", ranPoint);

			int totalNum = JsonUtils.getInt(qiangStr, "totalCount");
			activity.helper.appContext.setInt("totalNum",
					totalNum);
			
			int totalPoint = JsonUtils.getInt(qiangStr, "totalPoint");
			activity.helper.appContext.setInt("totalPoint",
					totalPoint);

			String fastRankInfo = JsonUtils.getString(qiangStr, "fastRankInfo");
			String mostRankInfo = JsonUtils.getString(qiangStr, "mostRankInfo");

			UserInfo user = activity.helper.appContext.getUserInfo();
			user.setBalance(user.getBalance() + ranPoint);
			user.setTodayEarn(user.getTodayEarn() + ranPoint);
			user.setInviteCount(user.getInviteCount() + 1);
			user.setCash(user.getCash() + ranPoint);			
			activity.helper.appContext.updateUser(user);
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			// The date is taken from activity.time, not from the current server-adjusted clock, so
			// the slot is marked with the day the activity was given.
			String dateString = df.format(new Date(activity.time));
			activity.helper.appContext.setBoolean("isQianghongbao" + activity.timeIndex, true);
			activity.helper.appContext.setString("QianghongbaoTime" + activity.timeIndex, dateString);
			activity.helper.uiHandler.post(new RedeemSuccessNavTask(this, fastRankInfo, mostRankInfo));
		} else {
			String msg = JsonUtils.getString(hbString, "msg");
			if (!AppUtils.isEmpty(msg)) {
				activity.helper.appContext.setBoolean(
						"", true);
				activity.helper.showToast(msg);
				// Only this exact "already grabbed" message closes the screen. Any other message
				// leaves it open with the button re-enabled.
				if ("抢红包失败：已经抢过红包了".equals(msg)) {
					activity.finish();
				}
			} else {
				activity.helper.showToast("");
			}
			activity.helper.uiHandler.post(new QianghongbaoEnableRunnable(this));
		}
	}
}
