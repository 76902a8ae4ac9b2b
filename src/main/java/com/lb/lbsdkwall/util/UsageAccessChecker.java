/*
 * Reports whether the device has an activity for the usage access settings screen, and caches the
 * answer in a static field for the whole process.
 */
package com.lb.lbsdkwall.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class UsageAccessChecker {
    /**
     * Shared cache where -1 means not yet checked, 0 means unsupported and 1 means supported. Once
     * set, it is never reset, so later calls skip the lookup.
     */
    public static int usageAccessState = -1;

    /**
     * 版本是否支持接权限
     * @param context
     * @return true(支持), false(不支持)
     */
    public static boolean isUsageAccessGranted(Context context) {
        if (-1 != usageAccessState) {
            return 0 != usageAccessState;
        }
        if (context == null) {
            // A null context caches 0, so every later call returns false even if it passes a valid
            // context.
            usageAccessState = 0;
            return 0 != usageAccessState;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // Support here means at least one activity resolves the usage access settings intent.
            // It does not check whether this app has actually been granted access.
            boolean isOpen = context.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            if (isOpen) {
                usageAccessState = 1;
            } else {
                usageAccessState = 0;
            }
        } else {
            usageAccessState = 0;
        }
        return 0 != usageAccessState;
    }
}
