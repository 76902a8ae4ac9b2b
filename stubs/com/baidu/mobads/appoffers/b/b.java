/*
 * Stand-in for the com.baidu.mobads.appoffers offer SDK's list loader (not the real SDK): a(count)
 * loads the offers from the stand-in offer server (standin.OfferFiles, offers-baidu.json) and hands
 * them to the callback b_2.
 */
package com.baidu.mobads.appoffers.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.OfferClient;

public class b {

    public interface b_2 {
        void a(List<c> offers);

        void a(String error);
    }

    private final Context context;
    private final String appId;
    private final String key;
    private final b_2 callback;

    public b(Context context, String appId, String key, b_2 callback) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.key = key;
        this.callback = callback;
    }

    public void a(final int count) {
        OfferClient.get("baidu", new OfferClient.Result() {
            @Override
            public void onResult(String body, String error) {
                List<c> offers = new ArrayList<c>();
                try {
                    if (error != null) {
                        throw new IllegalStateException(error);
                    }
                    for (HashMap<String, Object> map : OfferClient.maps(body)) {
                        if (offers.size() < count) {
                            offers.add(new c(context, map));
                        }
                    }
                } catch (Exception e) {
                    callback.a(String.valueOf(e.getMessage()));
                    return;
                }
                callback.a(offers);
            }
        }, "key", key, "appid", appId, "user", com.baidu.mobads.appoffers.a_2.parameter);
    }
}
