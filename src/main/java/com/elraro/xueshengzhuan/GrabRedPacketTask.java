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
        String timeStamp = String.valueOf(System.currentTimeMillis() - activity.app.prefs.getLong("shijiancha")); //抢红包时间戳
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

        String sign = SignUtil.sign("" + group + "" + timeStamp);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("group", group);
        map.put("timestamp", timeStamp);
        map.put("sign",sign);

        String resp = activity.app.httpClient.request("/mobile/home/redbag", activity.app.prefs.getString("cookie"), map);

        int code = JsonUtils.getInt(resp, "code");
        String data = JsonUtils.getString(resp, "data");

        if (code == 1) {
            activity.app.prefs.setBoolean("", true);
            AppUtils.writeSysInfoToDir("" + String.valueOf(activity.redTime / 1000), activity.folder, data, false);

            float point = (float) JsonUtils.getDouble(data, "point"); //抢到的红包
            activity.app.prefs.setFloat("point", point);
            int totalNum = JsonUtils.getInt(data, "totalCount"); //抢红包次数
            activity.app.prefs.setInt("totalNum", totalNum);

            int total_point = JsonUtils.getInt(data, "totalPoint");
            activity.app.prefs.setInt("totalPoint", total_point);
            String fastRankInfo = JsonUtils.getString(data, "fastRankInfo");
            String mostRankInfo =JsonUtils.getString(data, "mostRankInfo");

            // 更新本地用户的金额和抢红包次数
            UserInfo user = activity.app.prefs.getUserInfo();
            user.setBalance(user.getBalance() + point);
            user.setTotalIncome(user.getTotalIncome() + point);
            user.setGrabCount(user.getGrabCount() + 1); //抢红包次数
            user.setTodayIncome(user.getTodayIncome() + point);
            activity.app.prefs.updateUser(user);

            //更新红包已抢状态
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String qianghongbaoTime = formatter.format(new Date(activity.redTime));//获取红包的时间

            activity.app.prefs.setBoolean("isQianghongbao" + activity.timeIndex, true);
            activity.app.prefs.setString("QianghongbaoTime" + activity.timeIndex, qianghongbaoTime);

            activity.app.handler.post(new GrabSuccessNavTask(this, fastRankInfo, mostRankInfo));
        }

        else {
            String errMsg = JsonUtils.getString(resp, "msg");
            if (!AppUtils.isEmpty(errMsg)) {
                activity.app.prefs.setBoolean("", true);
                activity.app.showToast(errMsg);

                // 如果失败是因为此红包已经被抢过，那么直接关闭当前页面
                if ("抢红包失败：已经抢过红包了".equals(errMsg)) {
                    activity.finish();
                }
            }

            else {
                activity.app.showToast("");
            }

            // 开启抢红包按钮
            activity.app.handler.post(new EnableGrabButtonTask(this));
        }
    }

}
