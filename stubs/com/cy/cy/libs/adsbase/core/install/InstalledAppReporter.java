/* Stand-in for the com.cy.cy offer SDK's installed-app report (not the real SDK): keeps the packages found installed. */
package com.cy.cy.libs.adsbase.core.install;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class InstalledAppReporter {

    public static final Set<String> reported = new LinkedHashSet<String>();

    private InstalledAppReporter() {
    }

    public static synchronized void report(Context context, List<String> packageNames) {
        reported.addAll(packageNames);
    }
}
