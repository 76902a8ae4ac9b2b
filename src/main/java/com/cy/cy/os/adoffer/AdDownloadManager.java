/*
 * Turns an ad's app detail into either an APK download or a usage-monitoring task, and each one
 * normally carries a tracking request built from the shared tokens. requestDownload hands the work
 * to a background DownloadRunnable. That runnable calls back into handleTaskStatus when the app is
 * already installed, or into downloadApp when it is not. One process-wide instance holds the
 * application context. Errors inside the worker methods are swallowed, and a failure in
 * downloadApp marks the ad as failed in DownloadStatusTracker.
 */
package com.cy.cy.os.adoffer;

import android.app.Activity;
import android.content.Context;

import com.cy.cy.libs.adsbase.core.download.DownloadClient;
import com.cy.cy.libs.adsbase.core.task.MonitorTask;
import com.cy.cy.libs.adsbase.core.task.TaskMonitor;
import com.cy.cy.libs.adsbase.core.task.TaskRequestStore;
import com.cy.cy.libs.adsbase.core.track.config.TrackKeys;
import com.cy.cy.libs.adsbase.js.task.DownloadTask;
import com.cy.cy.libs.adsbase.js.task.TaskRequest;
import com.cy.cy.libs.adsbase.model.download.AppInfo;
import com.cy.cy.libs.adsbase.model.download.DownloadItem;
import com.cy.cy.libs.adsbase.model.download.DownloadOptions;
import com.cy.cy.libs.adsbase.model.download.FileInfo;
import com.cy.cy.libs.core.system.AppLauncher;
import com.cy.cy.libs.core.system.UiHandler;
import com.cy.cy.libs.core.util.JsonUtils;
import com.cy.cy.libs.core.util.StringUtils;
import com.cy.cy.libs.runtime.TaskExecutor;
import com.cy.cy.libs.runtime.log.Logger;
import com.cy.cy.os.df.res.Endpoints;
import com.cy.cy.os.df.res.Messages;

import org.json.JSONObject;

class AdDownloadManager {

    /**
     * Created lazily by getInstance without synchronization, so the first caller's context fixes
     * the stored context.
     */
    private static AdDownloadManager instance;

    /**
     * Holds the application context rather than the caller's context, so the static instance does
     * not keep an Activity alive; DownloadRunnable reads it directly.
     */
    Context context;

    private AdDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a type-3 request for the download endpoint using the tokens last stored in TrackKeys
     * (AppSummaryLoader sets them while parsing). The extra JSON carries the ad id, the ad key and
     * a fixed 512. Any failure yields null, which every caller checks.
     */
    private TaskRequest buildRequest(int adId, String adKey) {
        try {
            TaskRequest request = new TaskRequest();
            request.setUrl(Endpoints.downloadUrl());
            request.setRawToken(TrackKeys.getRawToken());
            request.setToken(TrackKeys.getToken());
            request.setType(3);

            JSONObject extJson = new JSONObject();
            JsonUtils.putInt(extJson, "wa"+ "".trim() + "d"+ "".trim() + "id", adId);
            JsonUtils.putString(extJson, "a"+ "".trim() + "dk", adKey);
            JsonUtils.putInt(extJson, "en"+ "".trim() + "tc", 512);
            request.setExtra(extJson.toString());
            return request;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Throws on a null context even when an instance already exists; the context passed on later
     * calls is ignored.
     */
    static AdDownloadManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        }
        if (instance == null) {
            instance = new AdDownloadManager(context);
        }
        return instance;
    }

    /**
     * For an already-installed app: launches it, then, depending on the ad task status, stores a
     * tracking request under the package name and starts a TaskMonitor.
     */
    void handleTaskStatus(AppDetailObject detailObj) {
        try {
            String pkgName = detailObj.getPackageName();
            AppLauncher.launch(context, pkgName);

            // Status 1 uses the detail's own experience time, status 4 uses the first extra task
            // with status 1, and any other status only launches the app.
            switch (detailObj.getAdTaskStatus()) {
                case 1:
                    // Monitoring starts only when there is no Google download URL and the
                    // experience time is positive; that time is passed on without conversion.
                    if (StringUtils.isEmpty(new String[]{detailObj.getGoogleAdDownloadUrl()})
                            && (detailObj.getExperienceTime() > 0)) {
                        TaskRequest request = buildRequest(detailObj.getAdId(), detailObj.getAdKey());
                        if (request != null) {
                            MonitorTask monitorTask = new MonitorTask();
                            monitorTask.setPackageName(pkgName);
                            monitorTask.setAppName(detailObj.getAppName());
                            monitorTask.setDuration(detailObj.getExperienceTime());
                            // Stored under the package name; the status-4 branch checks this same
                            // key before starting another monitor.
                            TaskRequestStore.save(context, pkgName, request);
                            monitorTask.setTaskType(0);
                            TaskMonitor.start(context, monitorTask);
                        }
                    }

                    break;
                case 4:
                    AppExtraTaskObjectList extraList = detailObj.getExtraTaskList();
                    for (int i = 0; i < extraList.size(); i++) {
                        AppExtraTaskObject extraObj = extraList.get(i);
                        if (extraObj.getStatus() == 1
                                && extraObj.getExperienceTime() > 0) {
                            // Skips when a request is already stored for this package, so a second
                            // monitor is not started for it.
                            if (!TaskRequestStore.contains(context, detailObj.getPackageName())) {
                                TaskRequest request = buildRequest(detailObj.getAdId(), detailObj.getAdKey());
                                if (request != null) {
                                    TaskRequestStore.save(context, pkgName, request);
                                    MonitorTask monitorTask = new MonitorTask();
                                    monitorTask.setPackageName(pkgName);
                                    monitorTask.setAppName(detailObj.getAppName());
                                    // Extra-task times are in seconds here: for example, 30
                                    // becomes 30000.
                                    monitorTask.setDuration(extraObj.getExperienceTime() * 1000);
                                    monitorTask.setTaskType(1);
                                    TaskMonitor.start(context, monitorTask);
                                    // ExtraTaskRunnable goes through UiHandler rather than running
                                    // on the calling thread.
                                    UiHandler.getInstance().post(new ExtraTaskRunnable(this, extraObj));
                                }
                            }
                            // Only the first extra task with status 1 and a positive time is
                            // considered, whether or not it started a monitor.
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queues the APK download for an app that is not installed. Status-1 ads check the install
     * limit first: with installLimit 5 and installTimes 5, the remaining 0 stops here and the
     * listener is told through InstallLimitRunnable on UiHandler.
     */
    void downloadApp(AppDetailObject detailObj, AdDownloadLimitListener listener) {
        try {
            if (1 == detailObj.getAdTaskStatus()) {
                LimitModel limitModel = DiyOfferWallManager.getInstance(context).getLimitInfo();
                if (limitModel != null && limitModel.getInstallLimit() - limitModel.getInstallTimes() <= 0) {
                    UiHandler.getInstance().post(new InstallLimitRunnable(this, listener));
                    return;
                }
            }

            // A missing APK URL or MD5 stops the download with only a log entry; the listener is
            // not notified.
            if (StringUtils.isEmpty(new String[]{detailObj.getApkDownloadUrl()})) {
                Logger.error(Messages.missingApkUrlFormat(), Integer.valueOf(detailObj.getAdId()), detailObj.getAppName());
                return;
            }

            if (StringUtils.isEmpty(new String[]{detailObj.getMd5()})) {
                Logger.error(Messages.missingMd5Format(), Integer.valueOf(detailObj.getAdId()), detailObj.getAppName());
                return;
            }

            // The download item is keyed by the ad id as a string, with type 3.
            DownloadItem bean = new DownloadItem(String.valueOf(detailObj.getAdId()), 3);
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(detailObj.getAppName());
            appInfo.setPackageName(detailObj.getPackageName());
            bean.setAppInfo(appInfo);

            FileInfo fileInfo = new FileInfo();
            fileInfo.setVersionCode(detailObj.getVersionCode());
            fileInfo.setUrl(detailObj.getUrl());
            fileInfo.setMd5(detailObj.getMd5());
            bean.setFileInfo(fileInfo);

            DownloadOptions options = new DownloadOptions();
            options.setInstalledFlag(detailObj.getInstalledFlag() != 0);
            options.setErrorFlag(detailObj.getErrorFlag() != 0);
            bean.setOptions(options);

            // A null request is logged, but the download still starts without it.
            TaskRequest request = buildRequest(detailObj.getAdId(), detailObj.getAdKey());
            if (request == null) {
                Logger.error(Messages.requestBuildFailed());
            }

            DownloadTask cdBean = new DownloadTask();
            cdBean.setItem(bean);
            cdBean.setDescription(detailObj.getDescription());
            cdBean.setIconUrl(detailObj.getIconUrl());
            cdBean.setShowNotification(true);
            cdBean.setAutoInstall(true);
            cdBean.setRequest(request);
            cdBean.setExperienceTime((long) detailObj.getExperienceTime());
            // The tracker singleton is registered for status and progress before start, so this
            // download's events reach DownloadStatusTracker.
            DownloadClient.getInstance(context).addStatusListener(DownloadStatusTracker.getInstance());
            DownloadClient.getInstance(context).addProgressListener(DownloadStatusTracker.getInstance());
            DownloadClient.getInstance(context).start(cdBean, null);
        } catch (Throwable e1) {
            // Any failure while preparing or starting marks this ad as failed; a failure of that
            // marking is also dropped.
            try {
                DownloadStatusTracker.getInstance().markFailed(detailObj.getAdId());
            } catch (Throwable e) {
            }
        }
    }


    /**
     * Does nothing when activity is null and logs when detail is null; otherwise it runs
     * DownloadRunnable through TaskExecutor instead of on the caller's thread.
     */
    void requestDownload(Activity activity, AppDetailObject detailObj, AdDownloadLimitListener listener) {
        if (detailObj == null) {
            Logger.error(Messages.nullDetail());
        } else if (activity != null) {
            TaskExecutor.execute(new DownloadRunnable(this, detailObj, activity, listener));
        }
    }
}
