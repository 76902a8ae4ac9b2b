/* Stand-in for the com.cy.cy offer SDK's set-up (not the real SDK): the install monitor runs before the first list. */
package com.cy.cy.os.df.setup;

import android.content.Context;

import com.cy.cy.os.monitor.app.AppMonitor;

public final class Initializer {

    private Initializer() {
    }

    public static void init(Context context) {
        AppMonitor.start(context);
    }
}
