/*
 * Handles the server reply to an ad click or show report sent by AdCountReporter. On any
 * successful HTTP reply it first records that the report went through, under a key built from the
 * task id, type and sign day, and then parses the body as an ApiResponse. An accepted report sends
 * message what=1 to the caller's handler. A rejected click report (type "1") clears three cached
 * ad lists and sends what=-1002 with the task name. HTTP failures and start or progress events are
 * ignored.
 */
package com.lb.lbsdkwall.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.manager.ToggleFlags;
import com.lb.lbsdkwall.model.ApiResponse;
import com.vellator.jh.wall.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Keeps the report's arguments so the reply can be matched back to its task and routed to the
 * caller's handler, which may be null.
 */
class AdCountCallback extends RequestCallBack<String> {
    private final int taskId;
    private final String type;
    private final boolean isSign;
    private final int dayIndex;
    private final WallManager config;
    private final Context context;
    private final Handler handler;
    private final String taskName;

    AdCountCallback(int taskId, String type, boolean isSign,
                    int dayIndex, WallManager config, Context context,
                    Handler handler, String taskName) {
        this.taskId = taskId;
        this.type = type;
        this.isSign = isSign;
        this.dayIndex = dayIndex;
        this.config = config;
        this.context = context;
        this.handler = handler;
        this.taskName = taskName;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 标记确认成功
        String key = taskId + type
                + (isSign ? "sign" + dayIndex : "");
        config.getDbHelper().putStringExpiring(key, "true", 180);
        try {
            if(LogUtil.debugEnabled) {
                LogUtil.log(responseInfo.result);
            }
            ApiResponse response = ApiResponse.parse(responseInfo.result);
            if (response.isSuccess()) {//点击成功
                if (ToggleFlags.enabled) {
                    Message sentMessage = new Message();
                    sentMessage.obj = "点击成功";
                    sentMessage.what = 1;
                    handler.sendMessage(sentMessage);
                }
                if (handler != null) {
                    Message sentMessage = new Message();
                    sentMessage.what = 1;
                    handler.sendMessage(sentMessage);
                }
            } else {//处理不成功
                // A rejected show report (any type other than "1") is dropped without notifying
                // the handler.
                if ("1".equals(type)) {
                    // 清空缓存
                    LbWallManager.clearAdListCache(context);
                    LbWallManager.clearAdDownListCache(context);
                    LbWallManager.clearAdListRequestType1Cache(context);
                    if (handler != null) {
                        Message sentMessage = new Message();
                        if (taskName != null) {
                            sentMessage.obj = taskName;
                        }
                        sentMessage.what = -1002;
                        handler.sendMessage(sentMessage);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
