package com.vellator.jh.wall.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.core.KeyValueStore;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.util.Md5Util;
import com.vellator.jh.wall.util.StringUtil;

import java.util.Map;

/**
 * Helper methods to save wall state locally in the app.
 */
public class WallHelper {

    /**
     * Shared by every caller and starts as null.
     */
    public static AdJhConfig defaultApp=null;

    public static KeyValueStore getCache(Context c) {
        return DbManager.getInstance(c).getCompensationDao();
    }

    /**
     * Save the run time of an app.
     *
     * @param appId   Ad App Primary Key
     * @param time    run time
     */
    public static void saveRunTime(Context context, String appId, long time) {
        // The key is the prefix with the appId appended, so each app keeps its own run time.
        getCache(context).putLong(StringUtil.formatString("jh_wall_current_run_time%s", appId),
                time);
    }

    /**
     * Get saved run time
     *
     * @param appId   String
     * @return long
     */
    public static long getRunTime(Context context, String appId) {
        return getCache(context).getLong(StringUtil.formatString("jh_wall_current_run_time%s",
                appId));
    }

    public static boolean isAppInstalled(Activity context, AdItem ad) {
        // getDownloadUrl holds a package name here, because the listeners fill it from pack_name
        // or the package name. An empty value counts as not installed.
        if (StringUtil.isEmpty(ad.getDownloadUrl())) {
            return false;
        }

        PackageManager mgr = context.getPackageManager();
        // The app counts as installed when the PackageManager has a launch intent for that
        // package.
        return mgr.getLaunchIntentForPackage(ad.getDownloadUrl()) != null;
    }


    /**
     * 设置已完成任务
     */
    public static void markFinished(Context context, String taskId) {
        // Two entries are written per task: a "true" flag and an MD5 of the taskId.
        if (getCache(context) != null) {
            getCache(context).putString("jh_wall_finish_" + taskId, "true");
            getCache(context).putString("jh_wall_finish_md5_" + taskId, Md5Util.md5("" + taskId));
        }
    }

    static Map<String, Boolean> runFlags = null;
}
