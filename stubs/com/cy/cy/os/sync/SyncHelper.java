/* Stand-in for the com.cy.cy offer SDK's sync with its server (not the real SDK): resends the task reports still waiting. */
package com.cy.cy.os.sync;

import android.content.Context;

import com.cy.cy.libs.adsbase.core.track.report.TrackReporter;

public final class SyncHelper {

    private SyncHelper() {
    }

    public static void refresh(Context context) {
        TrackReporter.flush(context);
    }

    public static void prepare(Context context) {
        TrackReporter.flush(context);
    }
}
