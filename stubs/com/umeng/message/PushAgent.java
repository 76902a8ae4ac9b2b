/*
 * Stand-in for the Umeng push SDK's PushAgent (not the real SDK): no push connection; an alias is
 * kept and reported to the callback at once.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private String alias;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        this.alias = type + ":" + alias;
        if (callback != null) {
            callback.onMessage(alias != null && alias.length() > 0, this.alias);
        }
    }
}
