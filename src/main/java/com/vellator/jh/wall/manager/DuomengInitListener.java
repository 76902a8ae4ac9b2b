/*
 * Forwards the Duomeng SDK init lifecycle to an InitCallback. Success calls loadAds and failure
 * calls sendEmptyResult, while the start and loading events only log.
 */
package com.vellator.jh.wall.manager;

import cn.dow.android.listener.DLoadListener;

import com.vellator.jh.wall.util.LogUtil;

class DuomengInitListener implements DLoadListener {
    private final InitCallback callback;

    DuomengInitListener(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        LogUtil.log("duomeng init success");
        callback.loadAds();
    }

    @Override
    public void onStart() {
        LogUtil.log("duomeng init start");
    }

    @Override
    public void onLoading() {
        LogUtil.log("duomeng init onLoading");
    }

    @Override
    public void onFail() {
        LogUtil.log("dm int onFail");
        callback.sendEmptyResult();
    }

}
