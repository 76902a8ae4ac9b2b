/*
 * Builds the splash ad on the UI thread from ActCover's bannerLayout, skipButton and
 * splashListener, plus the userToken and userId fetched by KpFetchRunnable, and keeps it in
 * splashAd.
 */
package com.elraro.xueshengzhuan;

import com.qq.e.ads.splash.SplashAD;

class SplashAdCreateRunnable implements Runnable {
    final KpFetchRunnable task;

    SplashAdCreateRunnable(KpFetchRunnable kpFetchRunnable) {
        this.task = kpFetchRunnable;
    }

    @Override
    public void run() {
        this.task.cover.splashAd = new SplashAD(this.task.cover, this.task.cover.bannerLayout, this.task.cover.skipButton, this.task.cover.userToken, this.task.cover.userId, this.task.cover.splashListener, 0);
    }
}
