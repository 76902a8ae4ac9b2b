/*
 * Routes a grab tap by the activity's status: 2 closes with the expired message, 1 closes with the
 * already-grabbed message, and any other value starts a two-turn spin.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class GrabRedPacketListener extends SafeClickListener {

    final ActQianghongbao activity;

    GrabRedPacketListener(ActQianghongbao activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        //如果红包已过期
        if (activity.status == 2) {
            activity.helper.showToast("该红包已过期！");
            activity.finish();
        }

        else if (activity.status == 1) { //红包已抢过
            activity.helper.showToast("该红包你已经抢过了！");
            activity.finish();
        }

        else {
            // EnableGrabButtonTask turns the button back on after a failed grab request.
            activity.grabButton.setEnabled(false); //点击后禁用按钮
            activity.startSpin(0, 720);
        }
    }

}
