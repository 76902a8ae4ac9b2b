/*
 * Handler for an OffwallView that passes install-related messages to the view's addInstallTask.
 */
package com.vellator.jh.wall.ui;

import android.os.Handler;
import android.os.Message;

class OffwallViewHandler extends Handler {
    final OffwallView offwallView;

    OffwallViewHandler(OffwallView offwallView) {
        this.offwallView = offwallView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 11 to 15 all go to addInstallTask with the whole message, which must tell them
        // apart. Code 0 and any other code are ignored.
        if (msg.what != 0) {
            if (msg.what == 11) {
                offwallView.addInstallTask(msg);
            } else if (msg.what == 14) {
                offwallView.addInstallTask(msg);
            } else if (msg.what == 13) {
                offwallView.addInstallTask(msg);
            } else if (msg.what == 12) {
                offwallView.addInstallTask(msg);
            } else if (msg.what == 15) {
                offwallView.addInstallTask(msg);
            } else {
                int what = msg.what;
            }
        }
    }
}
