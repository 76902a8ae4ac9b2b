/* Stand-in for the com.cy.cy offer SDK's open shares (not the real SDK): the share keys whose dialog awaits a result. */
package com.cy.cy.libs.adsbase.share;

import java.util.HashSet;
import java.util.Set;

public final class ShareSession {

    private static final Set<String> open = new HashSet<String>();

    private ShareSession() {
    }

    static synchronized void open(String shareKey) {
        open.add(shareKey);
    }

    static synchronized boolean isOpen(String shareKey) {
        return open.contains(shareKey);
    }

    public static synchronized void clear(String shareKey) {
        open.remove(shareKey);
    }
}
