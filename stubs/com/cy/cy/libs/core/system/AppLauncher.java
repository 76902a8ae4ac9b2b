/* Stand-in for the com.cy.cy offer SDK's app launcher (not the real SDK): starts the app or an intent URI. */
package com.cy.cy.libs.core.system;

import android.content.Context;
import android.content.Intent;

public final class AppLauncher {

    private AppLauncher() {
    }

    public static boolean launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && start(context, intent);
    }

    public static boolean startByIntentUri(Context context, String uri, int flags, String chooserTitle) {
        try {
            Intent intent = Intent.parseUri(uri, flags);
            return start(context, chooserTitle == null ? intent : Intent.createChooser(intent, chooserTitle));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
