/*
 * Asks the server for the share reward, sending only the app version with the stored cookie. On
 * code 1 it sets isMRFXHaveDo, credits the integer point to the cached user, bumps its share count
 * and posts ShareSuccessDialog. A failure with a message also sets the flag and toasts, and the
 * already-shared message also posts ClearInviteImageTask.
 */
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

        String resp = home.helper.apiHelper.signRequestWithKey("/mobile/home/share2", home.helper.appContext.getString("cookie"), map);
        AppUtils.logDebug(resp);
        int code = JsonUtils.getInt(resp, "code");
        String data = JsonUtils.getString(resp, "data");

        if (code == 1) {
            home.helper.appContext.setBoolean("isMRFXHaveDo", true);

            // data must be plain integer text here; "15" becomes 15, and non-numeric text makes
            // parseInt throw.
            int point = Integer.parseInt(data);

            // 把奖励金额计入本地用户信息，并增加分享次数
            UserInfo user = home.helper.appContext.getUserInfo();
            // For example, a balance of 100 and a point of 15 give 115, and the other totals grow
            // the same way.
            user.setBalance(user.getBalance() + point);
            user.setTotalEarn(user.getTotalEarn() + point);
            user.setShareCount(user.getShareCount() + 1);
            user.setTodayEarn(user.getTodayEarn() + point);
            home.helper.appContext.updateUser(user);

            home.helper.uiHandler.post(new ShareSuccessDialog(this, point));
        }

        else {
            String errMsg = JsonUtils.getString(resp, "msg");
            if (!AppUtils.isEmpty(errMsg)) {
                // The flag is also set on any failure that carries a message, not only on success.
                home.helper.appContext.setBoolean("isMRFXHaveDo", true);
                home.helper.showToast(errMsg);

                // 已经分享过时，重置首页邀请入口的显示
                if ("分享失败：已经分享过了".equals(errMsg)) {
                    home.helper.uiHandler.post(new ClearInviteImageTask(this));
                }
            }

            else {
                home.helper.showToast("");
            }
        }
    }

}
