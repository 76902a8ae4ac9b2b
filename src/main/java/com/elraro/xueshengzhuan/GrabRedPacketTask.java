/*
 * Makes the grab request and applies its result, handing navigation and button changes to the UI
 * handler. It signs the group and a timestamp, posts them with the stored cookie, and on code 1
 * saves the reply, stores the point and totals, credits the cached user, marks this time slot as
 * grabbed and posts GrabSuccessNavTask. Any other code shows the server message or a default
 * toast, then posts EnableGrabButtonTask so the user can try again.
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

/**
 * 抢红包请求
 */
class GrabRedPacketTask implements Runnable {

    final ActQianghongbao activity;

    GrabRedPacketTask(ActQianghongbao activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Subtracts the stored "shijiancha" value from the millisecond clock; a clock of 10000
        // with a value of 400 sends "9600".
        String timeStamp = String.valueOf(System.currentTimeMillis() - activity.helper.appContext.getLong("shijiancha")); //抢红包时间戳
        String group = "";
        //小红包组别通过文件夹名称判断
        if ("xinshou".equals(activity.folder)) {
            group = "";
        }

        else if ("".equals(activity.folder)) {
            group = "";
        }

        else if ("".equals(activity.folder)) {
            group = "";
        }

        // The signature covers the group and timestamp, so the map must carry exactly these two
        // values as they were signed.
        String sign = SignUtil.sign("" + group + "" + timeStamp);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("group", group);
        map.put("timestamp", timeStamp);
        map.put("sign",sign);

        // The call returns the raw response, which is then read as JSON for code, data and msg.
        String resp = activity.helper.apiHelper.signRequestWithKey("/mobile/home/redbag", activity.helper.appContext.getString("cookie"), map);

        int code = JsonUtils.getInt(resp, "code");
        String data = JsonUtils.getString(resp, "data");

        // Code 1 is the only success path.
        if (code == 1) {
            activity.helper.appContext.setBoolean("", true);
            // The file name part is redTime in seconds, so a redTime of 5000 ms yields "5".
            AppUtils.writeSysInfoToDir(activity.folder, "" + String.valueOf(activity.redTime / 1000), data, false);

            // The point is read as a double and narrowed to float before it is stored and added.
            float point = (float) JsonUtils.getDouble(data, "point"); //抢到的红包
            activity.helper.appContext.setFloat("point", point);
            int totalNum = JsonUtils.getInt(data, "totalCount"); //抢红包次数
            activity.helper.appContext.setInt("totalNum", totalNum);

            int total_point = JsonUtils.getInt(data, "totalPoint");
            activity.helper.appContext.setInt("totalPoint", total_point);
            String fastRankInfo = JsonUtils.getString(data, "fastRankInfo");
            String mostRankInfo =JsonUtils.getString(data, "mostRankInfo");

            // 更新本地用户的金额和抢红包次数
            UserInfo user = activity.helper.appContext.getUserInfo();
            // Each total grows by the same point; for example, a balance of 3.5 plus a point of
            // 1.2 gives 4.7, and updateUser then stores the changed user.
            user.setBalance(user.getBalance() + point);
            user.setTotalEarn(user.getTotalEarn() + point);
            user.setInviteCount(user.getInviteCount() + 1); //抢红包次数
            user.setTodayEarn(user.getTodayEarn() + point);
            activity.helper.appContext.updateUser(user);

            //更新红包已抢状态
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Uses the packet's redTime, not the current time, formatted in the device's default
            // locale.
            String qianghongbaoTime = formatter.format(new Date(activity.redTime));//获取红包的时间

            // Both keys end in timeIndex, and GrabRedPacket2Listener reads this same
            // isQianghongbao key to refuse a second grab of the slot.
            activity.helper.appContext.setBoolean("isQianghongbao" + activity.timeIndex, true);
            activity.helper.appContext.setString("QianghongbaoTime" + activity.timeIndex, qianghongbaoTime);

            // Navigation must happen on the UI thread, so it is posted together with the two rank
            // strings taken from data.
            activity.helper.uiHandler.post(new GrabSuccessNavTask(this, fastRankInfo, mostRankInfo));
        }

        else {
            // Any code other than 1 lands here; the button is re-enabled afterwards whatever the
            // message was.
            String errMsg = JsonUtils.getString(resp, "msg");
            if (!AppUtils.isEmpty(errMsg)) {
                activity.helper.appContext.setBoolean("", true);
                activity.helper.showToast(errMsg);

                // 如果失败是因为此红包已经被抢过，那么直接关闭当前页面
                if ("抢红包失败：已经抢过红包了".equals(errMsg)) {
                    // Only this exact message closes the page; other errors leave it open so the
                    // grab can be retried.
                    activity.finish();
                }
            }

            else {
                activity.helper.showToast("");
            }

            // 开启抢红包按钮
            activity.helper.uiHandler.post(new EnableGrabButtonTask(this));
        }
    }

}
