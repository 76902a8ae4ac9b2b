/*
 * Handles the response of an HTTP check for AlertDownActivity's task. The body is parsed as an
 * ApiResponse, and a successful response's msg is read as JSON. A positive "count" marks the task
 * done in the UI and broadcasts the finished install, while zero or less shows a "not finished"
 * toast. An unsuccessful response and a network failure each show their own toast.
 */
package com.vellator.jh.wall.ui.downstate;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.ApiResponse;
import com.vellator.jh.wall.util.LogUtil;

final class HttpInitCallback extends RequestCallBack<String> {
    /**
     * Activity whose adItem, progressText and position are read.
     */
    final AlertDownActivity activity;

    HttpInitCallback(AlertDownActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The raw body is logged before parsing.
        LogUtil.log(responseInfo.result);
        ApiResponse response = ApiResponse
                .parseResponse(responseInfo.result);
        if (response.isSuccess()) {
            JSONObject resp;
            try {
                // msg is itself a JSON string. A non-JSON msg or a missing "count" throws
                // JSONException, which is printed and leaves the UI unchanged.
                resp = new JSONObject(response.getMsg());
                int count = resp.getInt("count");
                if (count > 0) {
                    // If adItem is null, a positive count has no visible effect.
                    if (activity.adItem != null) {
                        // progressText may be null. The broadcast is still sent in that case.
                        if (activity.progressText != null)
                            activity.progressText.setText(
                                    "任务已完成");
                        activity.sendInstallFinishBroadcast(
                                activity.position,
                                activity.adItem.getDownloadUrl());
                    }
                } else {
                    DbManager.getInstance(activity).helper.showToast(
                            "任务未完成,请继续体验");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DbManager.getInstance(activity).helper.showToast(
                    "获取初始化信息失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DbManager.getInstance(activity).helper.showToast("网络连接失败");
    }
}
