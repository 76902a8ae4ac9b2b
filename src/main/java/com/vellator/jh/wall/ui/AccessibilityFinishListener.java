/*
 * Click handler that finishes its accessibility activity with a fade-out exit. The screen revealed
 * beneath it appears without an enter animation.
 */
package com.vellator.jh.wall.ui;

import android.view.View;

class AccessibilityFinishListener implements View.OnClickListener {
    final ActAccessibilityMC activity;

    AccessibilityFinishListener(ActAccessibilityMC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
