/*
 * Handler for the main screen that removes the loading layout when it receives message code 2.
 */
package com.vellator.jh.wall.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Lb22MainHandler extends Handler {
    final Lb22MainActivity activity;

    Lb22MainHandler(Lb22MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 2 is acted on. Other codes go to the base Handler and have no effect here.
        if (msg.what == 2) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

}
