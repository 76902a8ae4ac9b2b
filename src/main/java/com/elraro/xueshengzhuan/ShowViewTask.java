/*
 * Makes taskListLayout visible when it is GONE and leaves any other state unchanged; the layout
 * must already be set when this runs.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class ShowViewTask implements Runnable {

    ShowViewTask(ActEarnMoney activity) {
        this.activity = activity;
    }
    final ActEarnMoney activity;

    @Override
    public void run() {
        if (this.activity.taskListLayout.getVisibility() == View.GONE) {
            this.activity.taskListLayout.setVisibility(View.VISIBLE);

        }
    }
}
