/*
 * Asks the "/mobile/system/init" endpoint for the server's timestamp and stores the difference
 * between the local clock and that value as "shijiancha". The request blocks the thread that runs
 * it.
 */
package com.elraro.xueshengzhuan.util;

import com.elraro.xueshengzhuan.ActivityHelper;

import java.util.HashMap;

class TimeSyncTask implements Runnable {
    private final ActivityHelper session;

    TimeSyncTask(ActivityHelper session) {
        this.session = session;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pluginPackageName", "com.shyc.mrhbfx");
        params.put("pluginVersion", "1.0");

        String json = session.apiHelper.signRequestWithKey("/mobile/system/init", "", params);
        int code = JsonUtils.getInt(json, "code");
        String data = JsonUtils.getString(json, "data");

        // Only code 1 updates the stored difference; otherwise the earlier value is kept.
        if (code == 1) {
            long timestamp = JsonUtils.getLong(data, "timestamp");
            // The result is positive when the local clock is ahead: 1000500 - 1000000 gives 500.
            long timeDiff = System.currentTimeMillis() - timestamp;
            AppUtils.logDebug("timedeff：" + timeDiff);

            this.session.appContext.setLong("shijiancha", timeDiff);
        }
    }
}
