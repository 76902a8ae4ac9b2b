/*
 * Startup request for ActCover, run off the UI thread with an empty cookie. On code 1 it stores
 * the clock offset, the download URL and the share channel list, and copies version info into
 * cover fields. It then either posts UpdateDialogTask when the server version code is newer, or
 * stores the app id and secret and calls loginAsVisitor. On any other code it sets jumpType to 5
 * or 4, depending on whether a message came back, shows a toast and sets retryPending.
 */
package com.elraro.xueshengzhuan;

import android.text.TextUtils;

import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;

import java.util.HashMap;

class SystemInitTask implements Runnable {

    SystemInitTask(ActCover cover) {
        this.cover = cover;
    }

    final ActCover cover;

    @Override
    public void run() {
        HashMap<String, String> post = new HashMap<>();
        post.put("pluginPackageName", "");
        post.put("pluginVersion", "1.0");
        post.put("version", AppUtils.getVersionName(this.cover));
        String result = this.cover.helper.apiHelper.signRequestWithKey("/mobile/system/init", "", post);
        int code = JsonUtils.getInt(result, "code");
        String data = JsonUtils.getString(result, "data");
        if (code == 1) {
            long serverTs = JsonUtils.getLong(data, "timestamp");
            // offset between the local clock and the server clock
            long timeDif = System.currentTimeMillis() - serverTs;
            AppUtils.logDebug("timedeff\uff1a" + timeDif);
            // ExchangeTask subtracts this value from its own clock, so its requests carry server
            // time; a local clock 500 ms ahead stores 500.
            this.cover.helper.appContext.setLong("shijiancha", timeDif);

            String info = JsonUtils.getString(data, "versionInfo");
            this.cover.downloadUrl = JsonUtils.getString(info, "url");
            this.cover.helper.appContext.setString("Downurl", this.cover.downloadUrl);

            String shareController = JsonUtils.getString(data, "share_controller");
            // An empty or missing list falls back to four default channels.
            if (AppUtils.isNullOrEmpty(shareController))
                shareController = "pw_wxTimeline,pw_wxSession,qzone,qq";
            this.cover.helper.appContext.setString("share_controller", shareController);

            this.cover.spareCounter = JsonUtils.getInt(info, "code");
            this.cover.spareText = JsonUtils.getString(info, "name");
            this.cover.placeholderText = JsonUtils.getString(info, "size");
            this.cover.statusText = JsonUtils.getString(info, "description");

            // For example, a server code of 12 against a local version code of 11 takes the update
            // path and returns before the credentials are stored or loginAsVisitor is called.
            if (this.cover.spareCounter > AppUtils.getVersionCode(this.cover)) {
                this.cover.jumpType = 6;
                this.cover.helper.uiHandler.post(new UpdateDialogTask(this));
                return;
            }

            String appID = JsonUtils.getString(data, "appId");
            String appKey = JsonUtils.getString(data, "secret");

            // If either value is empty, both are cleared, so a half-filled pair is never stored.
            if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appKey)) {
                appID = "";
                appKey = "";
            }
            this.cover.helper.appContext.setString("SWeixinAppId", appID);
            this.cover.helper.appContext.setString("SWeixinAppKey", appKey);

            this.cover.loginAsVisitor();
        } else {
            String message = JsonUtils.getString(result, "msg");
            if (!TextUtils.isEmpty(message)) {
                this.cover.jumpType = 5;
                this.cover.helper.showToast(message);
            } else {
                this.cover.jumpType = 4;
                this.cover.helper.showToast("");
            }
            // Set on both failure branches; jumpType tells the two apart.
            this.cover.retryPending = true;
        }


    }
}
