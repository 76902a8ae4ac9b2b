package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;

import java.util.HashMap;

/**
 * 分享成功后请求服务器获取奖励金额的任务。
 */
class ShareRewardTask implements Runnable {

    final ActHome home;

    ShareRewardTask(ActHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", AppUtils.getVersionName(home.context));

        String resp = home.app.httpClient.request("/mobile/home/share2", home.app.prefs.getString("cookie"), map);
        AppUtils.logDebug(resp);
        int code = JsonUtils.getInt(resp, "code");
        String data = JsonUtils.getString(resp, "data");

        if (code == 1) {
            home.app.prefs.setBoolean("", true);

            int point = Integer.parseInt(data);

            // 把奖励金额计入本地用户信息，并增加分享次数
            UserInfo user = home.app.prefs.getUserInfo();
            user.setBalance(user.getBalance() + point);
            user.setTotalIncome(user.getTotalIncome() + point);
            user.setShareCount(user.getShareCount() + 1);
            user.setTodayIncome(user.getTodayIncome() + point);
            home.app.prefs.updateUser(user);

            home.app.handler.post(new ShareSuccessDialog(this, point));
        }

        else {
            String errMsg = JsonUtils.getString(resp, "msg");
            if (!AppUtils.isEmpty(errMsg)) {
                home.app.prefs.setBoolean("", true);
                home.app.showToast(errMsg);

                // 已经分享过时，重置首页邀请入口的显示
                if ("分享失败：已经分享过了".equals(errMsg)) {
                    home.app.handler.post(new ClearInviteImageTask(this));
                }
            }

            else {
                home.app.showToast("");
            }
        }
    }

}
