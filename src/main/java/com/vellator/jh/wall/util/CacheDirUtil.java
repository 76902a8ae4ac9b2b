/*
 * Works out directories for cached and downloaded files, trying external storage first and falling
 * back to the app's internal cache. getCacheDirectoryOrFallback picks a base cache directory, and
 * getDiskCachePath builds a named subdirectory on top of it and returns its path as a string. The
 * static flag useExternalFallback is shared state: getExternalCacheDir sets it when the external
 * cache folder cannot be made, and getDiskCachePath reads it afterwards to switch to the public
 * Download folder. Newly made cache folders get an empty .nomedia file.
 */
package com.vellator.jh.wall.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Provides application storage paths
 */
public final class CacheDirUtil {

    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * ("/mnt/sdcard/Android/data/[app_package_name]/cache") if card is mounted and app has appropriate permission. Else
     * - Android defines cache directory on device's file system.
     *
     * @param context Application context
     * @return Cache {@link File directory}. <b>Can't be null</b>.
     */
    public static File getCacheDirectory(Context context) {
        // Always asks for the external location first; getCacheDirectoryOrFallback holds the
        // fallback order.
        return getCacheDirectoryOrFallback(context, true);
    }

    /**
     * Set to true, and never reset here, once getExternalCacheDir fails to create its folder; from
     * then on getDiskCachePath prefers the Download folder.
     */
    public static boolean useExternalFallback=false;
    public static String cachePath = null;
    /**
     * Returns application cache directory.
     *
     * @param context Application context
     * @param preferExternal Whether to prefer external location for cache
     * @return Cache {@link File directory}.
     */
    public static File getCacheDirectoryOrFallback(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState = "";
        // The guard turns a NullPointerException into an empty state, which fails the mounted test
        // below and skips external storage.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // Do nothing here
        }

        // External storage is used only when preferred, reported as mounted and the write
        // permission is held; otherwise getExternalCacheDir is not called, so useExternalFallback
        // keeps its value.
        if (preferExternal && "mounted".equals(externalStorageState) && hasWritePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        // Last resort when the platform reports no cache directory: a path built from the package
        // name is used without checking that it exists or creating it.
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            LogUtil.log("Can't define system cache directory! '%s' will be used.");
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }
    /**
     * Folder name under the storage root used by getExternalCachePath; getDiskCachePath writes the
     * same name as a literal, so changing this value alone makes the two paths differ.
     */
    public static String appDirName="lbwall";

    public static String getDiskCachePath(Context context,String uniqueName) {
        // From KITKAT on, first tries <storage root>/lbwall/<uniqueName>, returning it if it
        // exists or can be made; if mkdirs fails it falls through to the cache-based paths below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File file = Environment.getExternalStorageDirectory();
            String updatePath = file.getAbsolutePath() + File.separator + "lbwall" + File.separator + uniqueName;

            File updateDir = new File(updatePath);
            if (updateDir.exists()) {
                return updateDir.getAbsolutePath();
            }
            if(updateDir.mkdirs()){
                LogUtil.log("updateDir.getAbsolutePath() " + updateDir.getAbsolutePath());
                return updateDir.getAbsolutePath();
            }else{
                LogUtil.log("mkdirs error ");
            }
        }
        // Must run before the useExternalFallback test, because this call may try to create the
        // external cache folder and set the flag on failure within the same invocation.
        File appCacheDir = getCacheDirectory(context);
        // With the flag set, the public Download folder is returned instead of a named cache
        // subfolder, and uniqueName is ignored.
        if(useExternalFallback){
            File file = Environment.getExternalStorageDirectory();
            String  updatePath = file.getAbsolutePath() + File.separator + "Download";
            File updateDir = new File(updatePath);
            if(updateDir.exists()) {
                return updateDir.getAbsolutePath();
            }
            if (updateDir.mkdirs()) {
                return updateDir.getAbsolutePath();
            } else {
                LogUtil.log("20 mkdirs error ");
            }
        }
        appCacheDir = new File(appCacheDir, uniqueName);
        if (!appCacheDir.exists()) {
            // Existence is rechecked after mkdirs fails, so a folder made meanwhile still counts
            // as success; only a real failure falls back to getExternalCachePath, which may return
            // null.
            if (!appCacheDir.mkdirs() && !appCacheDir.exists()) {
                LogUtil.log("Unable to create external cache directory");
                String cacheDirectory = getExternalCachePath(context, uniqueName);
                return cacheDirectory;
            }
            // The .nomedia marker keeps media scanners from indexing cached files; it is written
            // only when the folder is newly created, and a failure to write it also falls back to
            // getExternalCachePath.
            String ni = ".nomedia";
            File f = new File(appCacheDir, ni);
            try {
                f.createNewFile();
            } catch (Exception var8) {
                LogUtil.log("get error");
                String cacheDirectory = getExternalCachePath(context, uniqueName);
                return cacheDirectory;
            }
        }
        return appCacheDir.getPath();
    }

    /**
     * 获取外存目录
     *
     * @param context
     *            上下文
     * @param uniqueName
     *            目录名
     */
    public static String getExternalCachePath(Context context, String uniqueName) {
        // Stays null unless external storage is mounted and <root>/appDirName/uniqueName exists or
        // can be created; any exception is printed and also yields null.
        String cacheDirectory = null;
        try {
            File file = null;
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
            if (sdCardExist) {
                file = Environment.getExternalStorageDirectory();// 获取sd卡根目录
            }
            if (file != null) {
                String path = file.toString() + "/" + appDirName + "/" + uniqueName;
                file = new File(path);
                if (!file.exists()) {
                    if (file.mkdirs()) {
                        cacheDirectory = path;
                    }
                } else {
                    cacheDirectory = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDirectory;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds <external root>/Android/data/<package>/cache; when it cannot be made, null is
        // returned so the caller drops to the internal cache.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                useExternalFallback=true;
                LogUtil.log("Unable to create external cache directory");
                return null;
            }
            try {
                // A failure to create .nomedia is ignored and the folder is still returned.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return appCacheDir;
    }

    private static boolean hasWritePermission(Context context) {
        // checkCallingOrSelfPermission passes when either the calling process or this app itself
        // holds the write permission.
        return context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }
}
