/*
 * Fetches a comma-separated config line and keeps its first two trimmed fields as userToken and
 * userId. It stores userToken under "GDT_AppId" and, when bannerLayout exists, asks the UI thread
 * to build the splash ad.
 */
package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.util.HttpUtils2;

class KpFetchRunnable implements Runnable {
    final ActCover cover;

    KpFetchRunnable(ActCover activity) {
        this.cover = activity;
    }

    @Override
    public void run() {
        // The timestamp query value makes each request URL unique, so a cache cannot answer with
        // an old copy.
        String[] split = HttpUtils2.get("http://config.example/kp.txt?t=" + System.currentTimeMillis(), "UTF-8", "").split(",");
        // Extra fields are ignored, so "a, b, c" gives "a" and "b". With fewer than two fields the
        // previous token and id stay, and that token is still stored.
        if (split.length >= 2) {
            this.cover.userToken = split[0].trim();
            this.cover.userId = split[1].trim();
        }
        this.cover.helper.appContext.setString("GDT_AppId", this.cover.userToken);
        if (this.cover.bannerLayout != null) {
            this.cover.runOnUiThread(new SplashAdCreateRunnable(this));
        }
    }
}
