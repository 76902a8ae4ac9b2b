/*
 * Checks and requests usage-access permission for an AdItem. requestUsageAccess relies on
 * hasUsageStatsPermission, which treats devices without a usage-access settings screen as granted
 * and otherwise tests whether usage statistics can be read. When access is missing it opens the
 * system settings screen and, 700 ms later, the help screen through OpenUsageHelpTask.
 */
package com.vellator.jh.wall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.provider.Settings;

import com.vellator.jh.wall.model.AdItem;

import java.util.List;

public class UsageStatsUtil {

    public static boolean requestUsageAccess(Context ctx, AdItem item){
        boolean b = true;
        // Items with status 0 need no usage access and return true without any check.
        if(item.getStatus() != 0){
            if(!hasUsageStatsPermission(ctx)){
                b = false;
                // Returns false and opens settings for result with request code 2; ctx must be an
                // Activity or the cast throws.
                Intent intentSetting = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                ((Activity) ctx).startActivityForResult(intentSetting,2);
                Handler mHandler = new Handler(ctx.getMainLooper());
                Runnable runnable = new OpenUsageHelpTask(ctx);
                // The 700 ms delay lets the settings screen open first so the help activity
                // appears above it.
                mHandler.postDelayed(runnable, 700);
            }
        }
        return b;
    }

    @SuppressLint("NewApi")
    public static boolean hasUsageStatsPermission(Context context) {
        // With no activity able to grant access, access is reported as granted so callers are not
        // sent to a screen that does not exist.
        if(!hasUsageSettingsActivity(context)){
            return true;
        }
        boolean hasPermission;
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // Queries from time 0 to now; a null or empty list is taken as no access, since the
        // service returns no stats to apps without permission.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(4, 0, now);
        // Logs how long the query took, in milliseconds.
        LogUtil.log("delay:" + (System.currentTimeMillis() - now));
        if (stats != null && !stats.isEmpty()) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }
        return hasPermission;
    }

    @SuppressLint("NewApi")
    private static boolean hasUsageSettingsActivity(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> packages = packageManager.queryIntentActivities(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),PackageManager.MATCH_DEFAULT_ONLY);
        return packages.size() > 0;
    }


}
