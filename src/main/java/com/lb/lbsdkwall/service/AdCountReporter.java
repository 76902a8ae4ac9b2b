/*
 * Sends one ad click or ad show count to the wall server as a GET request. Device identifiers read
 * from WallManager's store are gathered into a map, which ParamEncryptor turns into a single
 * "data" parameter. App id, model version, SDK version and task type go as plain query parameters.
 * Sign-in tasks also carry the day index, and the reply is handed to AdCountCallback, which
 * reports back through the given handler.
 */
package com.lb.lbsdkwall.service;

import android.content.Context;
import android.os.Handler;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.enc.ParamEncryptor;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.manager.ToggleFlags;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告点击和显示上报工具
 */

public class AdCountReporter {
    /**
     * 广告点击和显示上报
     * @param context 上下文
     * @param taskId 任务id
     * @param type 1:点击；其他:显示
     * @param handler 处理器
     */


    public static void reportAdCount(Context context, int taskId, String type, final Handler handler, int taskType, final String taskName, final boolean isSign, final int dayIndex) {
        // Without a context no stored device data or app id can be read, so nothing is sent and
        // the handler gets no message.
        if (context == null) {
            return;
        }
        WallManager config = WallManager.getInstance(context);
        String imei = config.getDbHelper().getImei();
        String imsi = config.getDbHelper().getImsi();
        String androidId = config.getDbHelper().getAndroidId();
        String phoneModel = config.getDbHelper().getPhoneModel();
        String wifi = config.getDbHelper().getWifi();

        RequestParams params = new RequestParams();

        String appId = LbWallManager.getAppId(context);
        // These fields travel only inside the encrypted "data" value; wifi, androidId and
        // phoneModel pass through StringUtil.toStr first, while imei, imsi and the MAC address are
        // stored as read.
        Map<String, String> userInfoMap = new HashMap<String, String>(11);
        userInfoMap.put("wifi", StringUtil.toStr(wifi));
        userInfoMap.put("taskId", String.valueOf(taskId));
        userInfoMap.put("imei", imei);
        userInfoMap.put("imsi", imsi);
        userInfoMap.put("androidId", StringUtil.toStr(androidId));
        userInfoMap.put("macAddress", WallManager.getInstance(context).getDbHelper().getMacAddress());
        userInfoMap.put("phoneModel", StringUtil.toStr(phoneModel));
        userInfoMap.put("parameter", LbWallManager.getParameter(context));
        params.addQueryStringParameter("data", ParamEncryptor.encrypt(context, userInfoMap, false));
        params.addQueryStringParameter("appId", appId);
        params.addQueryStringParameter("phoneModelVersion", config.getDbHelper().getPhoneModelVersion());
        params.addQueryStringParameter("sdkVersion", "10");
        params.addQueryStringParameter("sjy", String.valueOf(true));
        params.addQueryStringParameter("taskType", String.valueOf(taskType));
        if (ToggleFlags.enabled) {
            params.addQueryStringParameter("test", "true");// 测试数据
        }

        // For sign-in tasks the day index is sent as taskSeq and also becomes part of the
        // confirmation key that AdCountCallback stores.
        if (isSign) {
            params.addQueryStringParameter("sign", "true");// 是否签到任务
            params.addQueryStringParameter("taskSeq", String.valueOf(dayIndex));
            LogUtil.log("signDayIndex：" + dayIndex);
        }
        HttpUtils httpUtils = new HttpUtils();
        // 点击
        String url = "http://www.ad-server.example/wall/api/v1/adTask/showCount";
        // Type "1" selects the click endpoint; every other type, null included, is counted as a
        // show.
        if ("1".equals(type)) {
            url = "http://www.ad-server.example/wall/api/v1/adTask/clickCount";
        }

        // The request is asynchronous, and the handler is reached only from AdCountCallback's
        // success path.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new AdCountCallback(taskId, type, isSign, dayIndex, config, context, handler, taskName));
    }
}
