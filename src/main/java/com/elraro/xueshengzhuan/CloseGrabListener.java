/*
 * Closes the grab screen on click, fading it out with no entering animation for the screen it
 * reveals.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class CloseGrabListener extends SafeClickListener {

    final ActQianghongbao activity;

    CloseGrabListener(ActQianghongbao activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

}
