/*
 * Handler for ActEarnMoney messages that shows taskListLayout when the layout exists and is
 * currently GONE.
 */
package com.elraro.xueshengzhuan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EarnMoneyHandler extends Handler {
    final ActEarnMoney activity;

    EarnMoneyHandler(ActEarnMoney activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The condition holds only when what is 2, so what 1 and every other value are ignored.
        if (msg.what != 1 && msg.what == 2) {
            if (this.activity.taskListLayout != null && this.activity.taskListLayout.getVisibility() == View.GONE) {
                this.activity.taskListLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
