/*
 * Runs off the UI thread to request the red packet from /mobile/home/redbag2 and apply the result.
 * It signs a server-adjusted timestamp, sends it with the stored cookie, and reads code, data and
 * msg from the JSON reply. On code 1 it credits the points locally and posts RedbagRefreshRunnable
 * to show the amount. A reply saying the packet was already taken also counts as done. Both paths
 * record the time slot and broadcast com.mrhb.chaihbsuc.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.text.TextUtils;

import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;
import com.elraro.xueshengzhuan.util.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class OpenRedPacketTask implements Runnable {
	final ActChaihongbao activity;

	OpenRedPacketTask(ActChaihongbao activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取系统时间差
		long timediff = activity.helper.appContext.getLong("shijiancha");
		// Subtracts the stored clock offset to approximate server time. With an offset of 5000 and
		// a clock reading of 1000005000, the timestamp becomes 1000000000.
		long sysTime = System.currentTimeMillis() - timediff;
		String timestamp = String.valueOf(sysTime);

		String sign = SignUtil.sign("" + timestamp);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("timestamp", timestamp);
		paramsMap.put("sign", sign);

		String url = "/mobile/home/redbag2";
		String hbString = activity.helper.apiHelper.signRequestWithKey(url,
				activity.helper.appContext.getString("cookie"), paramsMap);

		int flag = JsonUtils.getInt(hbString, "code");
		String qiangStr = JsonUtils.getString(hbString, "data");

		int point = 0;
		boolean sendBroadcast = false;
		if (flag == 1) {
			point = JsonUtils.getInt(qiangStr, "point");
			activity.helper.appContext.setFloat("point", point);

			// The total is fixed at 200000000 here rather than taken from the reply, and the file
			// written just below carries the same value.
			activity.helper.appContext.setFloat("totalPoint", 2E08F);
			// 更新文件中积分
			AppUtils.writeSysInfoFile("newuserpoint",
					"{\"point\":" + point + ",\"totalPoint\":200000000}", false);

			UserInfo user = activity.helper.appContext.getUserInfo();
			user.setBalance(user.getBalance() + point);
			user.setInviteCount(user.getInviteCount() + 1);
			user.setTodayEarn(user.getTodayEarn() + point);

			user.setCash(user.getCash() + point);

			String refer = activity.helper.appContext.getString("referer");
			user.setRemark((AppUtils.isNullOrEmpty(refer)) ? "0" : refer);
			activity.helper.appContext.updateUser(user);

			// Resets timegetdayearn to 0 right after the user update, in the shared preferences
			// that the earnings record keys on.
			activity.helper.appContext.setLong("timegetdayearn", 0L);

			activity.setResult(1);
			activity.helper.uiHandler.post(new RedbagRefreshRunnable(this));

			sendBroadcast = true;
		} else {
			String msg = JsonUtils.getString(hbString, "msg");
			if (!TextUtils.isEmpty(msg)) {
				// This exact "already grabbed" message still counts as success for the broadcast
				// below, so the slot is marked even though no points arrive. The broadcast then
				// carries point 0.
				if ("抢红包失败：已经抢过红包了".equals(msg)) {
					sendBroadcast = true;
				}
				activity.helper.showToast(msg);
				activity.setResult(1);
				activity.finish();
			} else {
				activity.helper.showToast("");
			}
		}

		if (sendBroadcast) {
			// 获取系统时间差
			long timediff1 = activity.helper.appContext.getLong("shijiancha");
			long sysTime1 = System.currentTimeMillis() - timediff1;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			String dateString = df.format(new Date(sysTime1));

			activity.helper.appContext.setBoolean("isQianghongbao" + activity.timeIndex, true);
			activity.helper.appContext.setString("QianghongbaoTime" + activity.timeIndex, dateString);

			// When timeIndex equals the number of slots, the next index is also marked, with
			// tomorrow's date, which is the server-adjusted time plus 86,400,000 ms.
			if (activity.timeIndex == activity.timeAmounts.length) {
				dateString = df.format(new Date(sysTime1 + 24 * 60 * 60 * 1000));
				activity.helper.appContext.setBoolean("isQianghongbao" + (activity.timeIndex + 1), true);
				activity.helper.appContext.setString("QianghongbaoTime" + (activity.timeIndex + 1), dateString);
			}
			activity.sendBroadcast(new Intent("com.mrhb.chaihbsuc").putExtra("point", point));
		}
	}
}
