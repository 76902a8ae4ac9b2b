package com.vellator.jh.wall.ui.downstate;

import com.cy.cy.os.PointsChangeNotify;

// Helper: points change listener
class PointsChangeListener implements PointsChangeNotify {
    final DownActivity activity;

    PointsChangeListener(DownActivity activity) {
        this.activity = activity;
    }

    /**
     * Balance changes are ignored.
     */
    @Override
    public void onPointBalanceChange(float points) {
    }
}
