/*
 * Fetches the offer-wall summary response through BaseRequest and parses it into an
 * AppSummaryObjectList, recording side effects along the way. loadSummaries drives the sequence:
 * initialize, request, parse the JSON, refresh sync, tracking and monitoring, parse the ads, then
 * save ad records and report apps that are already installed. Parsing also stores the tracking
 * tokens later used by AdDownloadManager and ShareDialogHelper, and fills AdStateCache and
 * DownloadStatusTracker for each ad. Network and JSON failures surface as NetworkException or
 * ErrorCodeException; failures after parsing return null.
 */
package com.cy.cy.os.adoffer;

import android.content.Context;

import com.cy.cy.libs.adsbase.config.Defaults;
import com.cy.cy.libs.adsbase.core.download.DownloadClient;
import com.cy.cy.libs.adsbase.core.install.InstalledAppReporter;
import com.cy.cy.libs.adsbase.core.record.AdRecord;
import com.cy.cy.libs.adsbase.core.record.AdRecordStore;
import com.cy.cy.libs.adsbase.core.track.config.TrackKeys;
import com.cy.cy.libs.adsbase.core.track.report.TrackReporter;
import com.cy.cy.libs.adsbase.core.track.report.record.EventRecorder;
import com.cy.cy.libs.core.system.PackageUtils;
import com.cy.cy.libs.core.util.JsonUtils;
import com.cy.cy.libs.core.util.StringUtils;
import com.cy.cy.libs.runtime.log.Logger;
import com.cy.cy.os.df.res.Messages;
import com.cy.cy.os.df.setup.Initializer;
import com.cy.cy.os.http.BaseRequest;
import com.cy.cy.os.monitor.app.AppMonitor;
import com.cy.cy.os.sync.SyncHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

class AppSummaryLoader extends BaseRequest {

    /**
     * Defaults the group id to 2.
     */
    AppSummaryLoader(Context context, int origin, int channel, int placementId) {
        this(context, origin, channel, placementId, 2);
    }

    @Deprecated
    AppSummaryLoader(Context context, int origin, int channel, int placementId, int groupId) {
        super(context, origin, channel, placementId, groupId);
    }

    /**
     * The response code under "c" must be 0, or ErrorCodeException is thrown with that code: c=3
     * throws code 3, and a missing c throws -1. Other parse failures are logged and yield null.
     * Filter bits 1, 2 and 4 drop ads whose task status is 1, 2 or 4.
     */
    private AppSummaryObjectList parseSummaryList(JSONObject json, int filter)
            throws ErrorCodeException {
        int code = JsonUtils.optInt(json, "c", -1);
        if (code != 0) {
            throw new ErrorCodeException(code, Messages.errorCodeFormat(), code);
        }
        try {
            JSONObject data = JsonUtils.optJSONObject(json, "d", null);

            // Both tokens are stored globally before the ads are read, so requests built later by
            // AdDownloadManager and ShareDialogHelper carry them.
            String pkgStringRaw = JsonUtils.optString(data, "r"+ "".trim() + "sd", "");
            String pkgString = JsonUtils.optString(data, "e", "");
            try {
                TrackKeys.setToken(pkgString);
                TrackKeys.setRawToken(pkgStringRaw);
            } catch (Throwable e) {
            }
            // When the first of these values reaches the second, ads whose error flag is 0 are
            // skipped below.
            int frequencyDay = JsonUtils.optInt(data, "it", 0);
            int frequencyTime = JsonUtils.optInt(data, "il", 0);
            String unionId = JsonUtils.optString(data, "u", Defaults.getUnionId());
            AppSummaryObjectList summaries = new AppSummaryObjectList();
            summaries.setChannel(mChannel);
            summaries.setPlacementId(mPlacement);
            summaries.setFrequencyTime(frequencyTime);
            summaries.setFrequencyDay(frequencyDay);
            // A missing ad array makes the length() call below throw, and the outer catch turns
            // that into a logged null result.
            JSONArray adArray = JsonUtils.optJSONArray(data, "a"+ "".trim() + "d", (JSONArray) null);
            Logger.debug(Messages.adCountFormat(), "ow", adArray.length());
            for (int i = 0; i < adArray.length(); i++) {
                try {
                    // A failure inside one ad skips only that ad.
                    JSONObject adJson = adArray.getJSONObject(i);
                    int installed = JsonUtils.optInt(adJson, "i"+ "".trim() + "sr", 0);
                    int error = JsonUtils.optInt(adJson, "er", 0);
                    int offerwall = JsonUtils.optInt(adJson, "po"+ "".trim() + "int" + "".trim() + "s", 0);
                    // Ads without positive points are marked as installed and errored, which also
                    // lets them pass the frequency check below.
                    if (offerwall <= 0) {
                        error = 1;
                        installed = 1;
                    }
                    // Example: it=3 and il=3 skip every ad whose error flag is 0, while it=2 and
                    // il=3 skip nothing here.
                    if (frequencyDay >= frequencyTime && error == 0) {
                        continue;
                    }
                    // The ad id defaults to 0 when absent, so such ads share the AdStateCache
                    // entries keyed by 0.
                    int adId = JsonUtils.optInt(adJson, "wa" + "".trim() + "d" + "".trim() + "id", 0);
                    int packageId = JsonUtils.optInt(adJson, "pk" + "".trim() + "id", 0);
                    String packageName = JsonUtils.optString(adJson, "pn", (String) null);
                    // Ads without a package name, and ads whose type is not 3 or 5, are dropped.
                    if (StringUtils.isEmpty(new String[]{packageName})) {
                        continue;
                    }

                    int adType = JsonUtils.optInt(adJson, "at", 0);
                    if (adType != 3 && adType != 5) {
                        continue;
                    }

                    // The pvc value is stored as the version code.
                    int pvCount = JsonUtils.optInt(adJson, "pvc", 0);
                    String adKey = JsonUtils.optString(adJson, "a"+ "".trim() + "dk", "");
                    String name = JsonUtils.optString(adJson, "name", "");
                    String shortDesc = JsonUtils.optString(adJson, "siu", "");
                    String adText = JsonUtils.optString(adJson, "a" + "".trim() + "d" + "".trim() + "txt", "");
                    String size = JsonUtils.optString(adJson, "size", "");
                    int urlType = JsonUtils.optInt(adJson, "url" + "".trim() + "t", 0);
                    String url = JsonUtils.optString(adJson, "url", "");
                    String md5code = JsonUtils.optString(adJson, "md5code", "");
                    String taskset = JsonUtils.optString(adJson, "task"+ "".trim() + "_steps", "");
                    String taskAlert = JsonUtils.optString(adJson, "task"+ "".trim() + "_alert", "");
                    String taskOpen = JsonUtils.optString(adJson, "task"+ "".trim() + "_open", "");
                    int expire = JsonUtils.optInt(adJson, "e"+ "".trim() + "tm", 0);

                    // Each parsable task entry is added and an unparsable one is skipped.
                    // AdStateCache records whether any task has status 0 or status 1 for this ad.
                    AppExtraTaskObjectList extraList = null;
                    try {
                        JSONArray tasks = JsonUtils.optJSONArray(adJson, "tasks", (JSONArray) null);
                        if (tasks != null && tasks.length() != 0) {
                            extraList = new AppExtraTaskObjectList();
                            boolean unStart = false;
                            boolean opened = false;
                            try {
                                for (int j = 0; j < tasks.length(); j++) {
                                    try {
                                        JSONObject extraJson = tasks.getJSONObject(j);
                                        AppExtraTaskObject extraObj = new AppExtraTaskObject();
                                        extraObj.setAdText(JsonUtils.optString(extraJson, "a" + "".trim() + "d" + "".trim() + "text", ""));
                                        extraObj.setPoints(JsonUtils.optInt(extraJson, "po" + "".trim() + "int" + "".trim() + "s", 0));
                                        int extrastatus = JsonUtils.optInt(extraJson, "status", 0);
                                        extraObj.setStatus(extrastatus);
                                        extraObj.setExperienceTime(JsonUtils.optInt(extraJson, "e" + "".trim() + "tm", 0));
                                        extraObj.setStartTime(JsonUtils.optLong(extraJson, "e" + "".trim() + "st", 0L));
                                        extraObj.setEndTime(JsonUtils.optLong(extraJson, "e" + "".trim() + "et", 0L));
                                        extraList.add(extraObj);
                                        if (extrastatus == 0) {
                                            unStart = true;
                                        }
                                        if (extrastatus == 1) {
                                            opened = true;
                                        }
                                    } catch (Throwable e) {
                                    }
                                }
                                // These flags are set only when the tasks array is non-empty;
                                // otherwise this method leaves them untouched.
                                AdStateCache.getInstance().setHasPendingTask(adId, unStart ? 1 : 0);
                                AdStateCache.getInstance().setHasOpenedTask(adId, opened ? 1 : 0);
                            } catch (Throwable e) {
                            }
                        }
                    } catch (Throwable e) {
                        extraList = null;
                    }

                    // irun, insn, exp and lb are copied into the summary unchanged.
                    int irun = JsonUtils.optInt(adJson, "ir"+ "".trim() + "un" + "".trim(), 0);
                    int insn = JsonUtils.optInt(adJson, "in" + "".trim() + "sn" + "".trim(), 0);
                    int exp = JsonUtils.optInt(adJson, "ex" + "".trim() + "p", 0);
                    int lb = JsonUtils.optInt(adJson, "lb", 0);

                    AppSummaryObject appSummary = new AppSummaryObject();
                    appSummary.setAdId(adId);
                    appSummary.setPackageId(packageId);
                    appSummary.setPackageName(packageName);
                    appSummary.setVersionCode(pvCount);
                    appSummary.setAdKey(adKey);
                    appSummary.setAppName(name);
                    appSummary.setShortDesc(shortDesc);
                    appSummary.setAdText(adText);
                    appSummary.setSize(size);
                    appSummary.setPoints(offerwall);
                    appSummary.setUrlType(urlType);
                    appSummary.setUrl(url);
                    appSummary.setMd5(md5code);
                    appSummary.setTaskSteps(taskset);
                    appSummary.setTaskAlert(taskAlert);
                    appSummary.setTaskOpen(taskOpen);
                    // The experience time arrives in seconds and is stored in milliseconds: for
                    // example, 60 becomes 60000.
                    appSummary.setExperienceTime(expire * 1000);
                    // An empty task list leaves the summary's extra list unset.
                    if (extraList != null && !extraList.isEmpty()) {
                        appSummary.setExtraTaskList(extraList);
                    }
                    appSummary.setAdType(adType);
                    appSummary.setInstalledFlag(installed);
                    appSummary.setErrorFlag(error);
                    appSummary.setExp(exp);
                    appSummary.setUnionId(unionId);
                    appSummary.setLb(lb);
                    appSummary.setInsn(insn);
                    appSummary.setIrun(irun);

                    // Cache and file-status updates happen before the filter, so ads that are
                    // filtered out are still recorded.
                    AdStateCache.getInstance().setInstalledFlag(adId, installed);
                    AdStateCache.getInstance().setErrorFlag(adId, error);
                    AdStateCache.getInstance().putPackage(packageName, adId);
                    markFileCached(adId, url);
                    // Example: filter 5 (bits 1 and 4) drops ads with task status 1 or 4 and keeps
                    // status 2 and all other statuses.
                    if (((filter & 1) != 0
                            && appSummary.getAdTaskStatus() == 1)
                            || ((filter & 4) != 0
                            && appSummary.getAdTaskStatus() == 4) || ((filter & 2) != 0 && appSummary.getAdTaskStatus() == 2)) {
                        continue;
                    }
                    summaries.add(appSummary);

                } catch (Throwable e) {
                }
            }
            Logger.debug(Messages.loadedCountFormat(),
                    Integer.valueOf(summaries.size()));
            return summaries;
        } catch (Throwable e) {
            Logger.debug(Messages.parseFailed(), e);
        }
        return null;
    }

    /**
     * Sets tracker status 1 for the ad when DownloadClient already has an existing file for the
     * URL; errors are ignored.
     */
    private void markFileCached(int adId, String url) {
        try {
            File file = DownloadClient.getInstance(mContext).findFile(url, null);
            if (file != null && file.exists()) {
                DownloadStatusTracker.getInstance().setStatus(adId, 1);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Converts each non-null summary to an AdRecord and saves them all in one call; nothing is
     * saved when no record was built.
     */
    private void reportSummaries(AppSummaryObjectList adList) {
        try {
            List<AdRecord> list = new ArrayList<>();

            for (int i = 0; i < adList.size(); i++) {
                try {
                    AppSummaryObject summary = adList.get(i);
                    if (summary != null) {
                        AdRecord new_ad = new AdRecord();
                        new_ad.setPackageName(summary.getPackageName());
                        new_ad.setAdId(String.valueOf(summary.getAdId()));
                        new_ad.setAppName(summary.getAppName());
                        new_ad.setInstalledFlag(summary.getInstalledFlag());
                        new_ad.setErrorFlag(summary.getErrorFlag());
                        new_ad.setUrlType(summary.getUrlType());
                        new_ad.setActionType(summary.getActionType());
                        list.add(new_ad);
                    }
                } catch (Throwable e) {
                }
            }

            if (!list.isEmpty()) {
                AdRecordStore.getInstance(mContext).save(list);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * For ad form 0 with a url type other than 1, an app that is installed while its installed
     * flag is 0 is recorded with events 3 and 13 and collected. The collected packages are
     * reported in finally, so packages gathered before an exception are still sent.
     */
    private void markInstalledApps(AppSummaryObjectList adList) {
        List<String> pkgList = null;
        try {
            for (int i = 0; i < adList.size(); i++) {
                AppSummaryObject summary = adList.get(i);
                if (summary != null
                        && summary.getAdForm() == 0
                        && summary.getUrlType() != 1) {
                    String packageName = summary.getPackageName();
                    if (PackageUtils.isInstalled(mContext, packageName)
                            && summary.getInstalledFlag() == 0) {
                        if (pkgList == null) {
                            pkgList = new ArrayList<>();
                        }
                        pkgList.add(packageName);
                        EventRecorder.getInstance().record(packageName,
                                3, 1);
                        EventRecorder.getInstance().record(packageName,
                                13, 1);
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (pkgList != null && !pkgList.isEmpty()) {
                    InstalledAppReporter.report(mContext, pkgList);
                }
            } catch (Throwable e) {
            }

            // Logs the size of the checked list, not the number of apps found installed.
            Logger.debug(Messages.installedCheckFormat(), Integer.valueOf(adList.size()));
        }
    }

    /**
     * Left empty; loadSummaries detects failure from a null response instead.
     */
    @Override
    protected void onRequestError(String message, int code, Throwable tr) {
    }

    @SneakyThrows
    AppSummaryObjectList loadSummaries(int filter) {
        System.currentTimeMillis();
        Initializer.init(mContext);
        // A null response is logged and thrown as NetworkException with the request URL.
        String raw = requestContent();
        if (raw == null) {
            Logger.error(Messages.networkErrorFormat(),
                    getRequestUrl());
            throw new NetworkException(Messages.networkErrorFormat(),
                    getRequestUrl());
        }

        System.currentTimeMillis();
        JSONObject json = JsonUtils.parseObject(raw);
        System.currentTimeMillis();
        // An unparsable body is reported as code -999.
        if (json == null) {
            Logger.error(Messages.errorCodeFormat(), -999);
            throw new ErrorCodeException(-999, Messages.errorCodeFormat(),
                    -999);
        }
        // Failures while refreshing or starting the monitor are ignored, so parsing still happens.
        try {
            SyncHelper.refresh(mContext);
            TrackReporter.flush(mContext);
            AppMonitor.start(mContext);
        } catch (Throwable e) {
        }
        // A non-zero response code throws ErrorCodeException from here to the caller.
        AppSummaryObjectList list = parseSummaryList(json, filter);
        if (list != null && !list.isEmpty()) {
            try {
                reportSummaries(list);
                markInstalledApps(list);
                // Points are zeroed for status-2 ads only after the records are saved and the
                // installed check has run.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAdTaskStatus() == 2) {
                        list.get(i).setPoints(0);
                    }
                }
                return list;
            } catch (Throwable e) {
                return null;
            }
        } else {
            Logger.error(Messages.emptyList());
            return null;
        }
    }
}
