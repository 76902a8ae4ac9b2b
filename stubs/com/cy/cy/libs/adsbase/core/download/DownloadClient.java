/*
 * Stand-in for the com.cy.cy offer SDK's download client (not the real SDK): downloads a task's APK
 * from the stand-in offer server, checks its MD5, reports status and progress to its listeners,
 * asks the system to install it (auto-install) and reports the install that AppMonitor sees.
 */
package com.cy.cy.libs.adsbase.core.download;

import android.content.Context;

import com.cy.cy.libs.adsbase.js.task.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import standin.OfferClient;

public final class DownloadClient {

    public static final int STATUS_START = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_INSTALLED = 4;

    public interface StatusListener {
        void onStatusChanged(DownloadTask task, int status);
    }

    public interface ProgressListener {
        void onProgress(DownloadTask task, long total, long done, int percent, long speed);
    }

    private static DownloadClient instance;

    private final Context context;
    private final List<StatusListener> statusListeners = new ArrayList<StatusListener>();
    private final List<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
    private final List<DownloadTask> downloaded = new ArrayList<DownloadTask>();

    private DownloadClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadClient getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadClient(context);
        }
        return instance;
    }

    public void addStatusListener(StatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void addProgressListener(ProgressListener listener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    /** The downloaded file of the URL (in dir, or the client's folder when null), or null. */
    public File findFile(String url, File dir) {
        File file = new File(dir == null ? new File(context.getFilesDir(), "cy") : dir, Integer.toHexString(url.hashCode()) + ".apk");
        return file.exists() ? file : null;
    }

    public void start(final DownloadTask task, File dir) {
        final String url = task.getItem().fileInfo.url;
        final long started = System.currentTimeMillis();
        status(task, STATUS_START);
        OfferClient.download(url, new File(dir == null ? new File(context.getFilesDir(), "cy") : dir,
                Integer.toHexString(url.hashCode()) + ".apk"), new OfferClient.Progress() {
                    @Override
                    public void onProgress(long done, long total) {
                        long ms = Math.max(1, System.currentTimeMillis() - started);
                        for (ProgressListener l : new ArrayList<ProgressListener>(progressListeners)) {
                            l.onProgress(task, total, done, total > 0 ? (int) (done * 100 / total) : 0, done * 1000 / ms);
                        }
                    }

                    @Override
                    public void onDone(File file, String error) {
                        if (file == null || !md5(file).equalsIgnoreCase(task.getItem().fileInfo.md5)) {
                            if (file != null) {
                                file.delete();
                            }
                            status(task, STATUS_FAILED);
                            return;
                        }
                        downloaded.add(task);
                        status(task, STATUS_SUCCESS);
                        if (task.isAutoInstall()) {
                            OfferClient.install(context, file);
                        }
                    }
                });
    }

    /** A package was added: its downloaded tasks are installed. */
    public void onPackageAdded(String packageName) {
        for (DownloadTask task : new ArrayList<DownloadTask>(downloaded)) {
            if (packageName.equals(task.getItem().appInfo.packageName)) {
                downloaded.remove(task);
                status(task, STATUS_INSTALLED);
            }
        }
    }

    private void status(DownloadTask task, int status) {
        for (StatusListener l : new ArrayList<StatusListener>(statusListeners)) {
            l.onStatusChanged(task, status);
        }
    }

    private static String md5(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }
}
