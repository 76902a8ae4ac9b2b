package com.cy.cy.os.adoffer;

import com.cy.cy.libs.adsbase.core.download.DownloadClient;
import com.cy.cy.libs.adsbase.js.task.DownloadTask;
import com.cy.cy.os.df.DiyAppNotify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the download client's status and progress of each offer to the registered DiyAppNotify
 * listeners, by ad id.
 */
class DownloadStatusTracker implements DownloadClient.StatusListener, DownloadClient.ProgressListener {

    private static final DownloadStatusTracker instance = new DownloadStatusTracker();

    private final List<DiyAppNotify> listeners = new ArrayList<>();
    private final Map<Integer, Integer> statuses = new HashMap<>();

    static DownloadStatusTracker getInstance() {
        return instance;
    }

    void addListener(DiyAppNotify listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(DiyAppNotify listener) {
        listeners.remove(listener);
    }

    /** 1: the offer's file is downloaded. */
    void setStatus(int adId, int status) {
        statuses.put(adId, status);
    }

    void markFailed(int adId) {
        for (DiyAppNotify listener : new ArrayList<>(listeners)) {
            listener.onDownloadFailed(adId);
        }
    }

    @Override
    public void onStatusChanged(DownloadTask task, int status) {
        int adId = Integer.parseInt(task.getItem().id);
        if (status == DownloadClient.STATUS_FAILED) {
            markFailed(adId);
            return;
        }
        if (status == DownloadClient.STATUS_SUCCESS) {
            setStatus(adId, 1);
        }
        for (DiyAppNotify listener : new ArrayList<>(listeners)) {
            if (status == DownloadClient.STATUS_START) {
                listener.onDownloadStart(adId);
            } else if (status == DownloadClient.STATUS_SUCCESS) {
                listener.onDownloadSuccess(adId);
            } else if (status == DownloadClient.STATUS_INSTALLED) {
                listener.onInstallSuccess(adId);
            }
        }
    }

    @Override
    public void onProgress(DownloadTask task, long total, long done, int percent, long speed) {
        int adId = Integer.parseInt(task.getItem().id);
        for (DiyAppNotify listener : new ArrayList<>(listeners)) {
            listener.onDownloadProgressUpdate(adId, total, done, percent, speed);
        }
    }
}
