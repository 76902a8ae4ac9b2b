/*
 * Runnable that opens the ActOpenUsageStatsHelp screen; UsageStatsUtil posts it 700 ms after
 * launching usage-access settings so the help screen lands on top.
 */
package com.vellator.jh.wall.util;

import android.content.Context;
import android.content.Intent;

import com.vellator.jh.wall.ui.ActOpenUsageStatsHelp;

class OpenUsageHelpTask implements Runnable {
    private final Context context;

    OpenUsageHelpTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intentHelp = new Intent(context, ActOpenUsageStatsHelp.class);
        context.startActivity(intentHelp);
    }
}
