/*
 * HTTP callback that receives the wall app configuration for an OffwallView. It parses the
 * response into an AdJhConfig, stores it on the view and saves it through the app DAO. It then
 * sets up the ad SDKs once per process, builds the adapter, loads the data and marks the
 * configuration as cached. A parse failure, save failure or HTTP failure only shows a toast.
 */
package com.vellator.jh.wall.ui;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.ApiResponse;
import com.vellator.jh.wall.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class OffwallRequestCallback extends RequestCallBack<String> {
    final OffwallView offwallView;

    OffwallRequestCallback(OffwallView offwallView) {
        this.offwallView = offwallView;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // 更新进度，不需要
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtil.log(responseInfo.result);
        // Success depends on the parsed envelope, not the HTTP status. The configuration JSON
        // travels in the message field.
        ApiResponse ar = ApiResponse.parseResponse(responseInfo.result);
        if (ar.isSuccess()) {


            offwallView.devApp = AdJhConfig.fromJson(ar.getMsg());
            // Both a non-null configuration and a non-zero saveOrUpdate result are needed. A
            // config that fails to save is treated like a failed request.
            boolean isOk = offwallView.devApp != null && DbManager.getInstance(offwallView.context).getCompensationDao()
                    .getAppDao().saveOrUpdate(offwallView.devApp) != 0;
            if (!isOk) {
                DbManager.getInstance(offwallView.context).helper.showToast("");
            } else {
                // 初始化SDK
                if (!JhWallManager.isInitSDK()) {
                    LogUtil.log("");
                    String channelId = JhWallManager.getParameter(offwallView.context);
                    Map<Integer, Integer> map = offwallView.devApp.getChannelIndex();
                    // 11 为点乐渠道，13 为有米渠道
                    if (map != null && map.containsKey(11) && offwallView.isLoadDianle()) {
                        JhWallManager.initDianle(offwallView.context, JhWallManager.getDianleKey(offwallView.context), channelId);
                    }
                    if (map != null && map.containsKey(13) && offwallView.isLoadYoumi()) {
                        JhWallManager.initYoumi(offwallView.context.getApplicationContext(), JhWallManager.getYoumiKey(offwallView.context), JhWallManager.getYoumiId(offwallView.context), channelId);
                    }
                    // The flag is set even if neither channel started. A later view with other
                    // settings will not retry the setup.
                    JhWallManager.setInitSDK(true);
                } else {
                    LogUtil.log("");
                }
                // 加载应用墙广告
                offwallView.initAdapter();
                offwallView.initData();

                // Storing "true" under appDataCache lets SignWallView.initSet use the saved
                // configuration instead of requesting it again.
                DbManager.getInstance(offwallView.context).getCompensationDao().put("appDataCache",
                        "true", 3600);
            }
        } else {
            DbManager.getInstance(offwallView.context).helper.showToast("");
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DbManager.getInstance(offwallView.context).helper.showToast("");
    }
}
