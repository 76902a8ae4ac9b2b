/*
 * Closes the push screen and relaunches the app through its own launcher intent, only logging any
 * failure, such as the lack of a launch intent.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.SafeClickListener;

class RestartAppListener extends SafeClickListener {

    final ActPushActivity activity;

    RestartAppListener(ActPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // finish runs first, so the screen closes even when the relaunch fails.
        activity.finish();

        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
            if (e != null) AppUtils.logDebug(e.getMessage());
        }
    }

}
