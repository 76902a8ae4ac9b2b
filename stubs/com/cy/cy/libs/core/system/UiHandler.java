/* Stand-in for the com.cy.cy offer SDK's main-thread handler (not the real SDK). */
package com.cy.cy.libs.core.system;

import android.os.Handler;
import android.os.Looper;

public final class UiHandler extends Handler {

    private static UiHandler instance;

    private UiHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized UiHandler getInstance() {
        if (instance == null) {
            instance = new UiHandler();
        }
        return instance;
    }
}
