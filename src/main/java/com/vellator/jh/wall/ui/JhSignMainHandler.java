/*
 * Handler for the sign main screen that hides its content layout when it receives message code 1.
 */
package com.vellator.jh.wall.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class JhSignMainHandler extends Handler {
    final JhSignMainActivity activity;

    JhSignMainHandler(JhSignMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 sets the layout to GONE, so it no longer takes space. Every other code is
            // ignored.
            case 1:
                activity.contentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
}
