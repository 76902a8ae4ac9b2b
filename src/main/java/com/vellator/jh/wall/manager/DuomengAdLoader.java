/*
 * Connects Duomeng initialization to ad loading. Once DuomengInitListener reports success, it
 * requests the normal ad list with a DuomengDataListener that carries the compensation map, config
 * and Handler. On failure it posts an empty list as message 12. It stores its fields only to pass
 * them on.
 */
package com.vellator.jh.wall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.dow.android.DOW;

import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DuomengAdLoader implements InitCallback {
    private final Context context;
    private final Handler handler;
    private final Map params;
    private final AdJhConfig config;

    DuomengAdLoader(Context context, Handler handler, Map params, AdJhConfig config) {
        this.context = context;
        this.handler = handler;
        this.params = params;
        this.config = config;
    }

    @Override
    public void loadAds() {
        // Requests page index 0. The result arrives later in DuomengDataListener.onResponse or
        // onError.
        DOW.getInstance(context).getNormalAdList(context, 0,
                new DuomengDataListener(this, params, config, handler));
    }

    @Override
    public void sendEmptyResult() {
        // Uses the same message shape as DuomengDataListener.onError, so the receiver cannot tell
        // an init failure from a load failure.
        List<AdItem> apps = new ArrayList<>(1);
        Message message = new Message();
        message.what = 12;
        message.obj = apps;
        message.arg1 = 0;
        handler.sendMessage(message);
    }
}
