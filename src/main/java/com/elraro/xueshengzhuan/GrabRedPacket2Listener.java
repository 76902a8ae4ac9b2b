/*
 * Handles the open button on the second grab screen by reading the per-slot flag that
 * GrabRedPacketTask sets on success: when it is set, the listener toasts and closes; otherwise it
 * locks the button and starts the opening animation.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class GrabRedPacket2Listener extends SafeClickListener {

    final ActQianghongbao2 activity;

    GrabRedPacket2Listener(ActQianghongbao2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.helper.appContext.getBoolean("isQianghongbao" + activity.timeIndex)) { //如果已抢过
            activity.helper.showToast("该红包你已经抢过了！");
            activity.finish();
        }

        else {
            activity.openButton.setEnabled(false); //点击后禁用按钮
            activity.startOpenAnimation(0, 720);
        }
    }

}
