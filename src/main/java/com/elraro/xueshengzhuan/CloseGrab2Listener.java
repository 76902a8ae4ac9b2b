/*
 * Closes the second grab screen on click, fading it out with no entering animation for the screen
 * it reveals.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class CloseGrab2Listener extends SafeClickListener {

    final ActQianghongbao2 activity;

    CloseGrab2Listener(ActQianghongbao2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

}
