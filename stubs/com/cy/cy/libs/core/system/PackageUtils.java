/* Stand-in for the com.cy.cy offer SDK's package helper (not the real SDK): asks the package manager. */
package com.cy.cy.libs.core.system;

import android.content.Context;

public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
