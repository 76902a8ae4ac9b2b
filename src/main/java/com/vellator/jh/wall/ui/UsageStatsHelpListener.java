/*
 * Click listener that finishes the usage stats help activity, closing the help screen.
 */
package com.vellator.jh.wall.ui;

import android.view.View;

class UsageStatsHelpListener implements View.OnClickListener {
    final ActOpenUsageStatsHelp activity;

    UsageStatsHelpListener(ActOpenUsageStatsHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
