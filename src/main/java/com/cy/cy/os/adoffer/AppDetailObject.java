package com.cy.cy.os.adoffer;

/**
 * The detail of an offer, read from its list entry.
 */
class AppDetailObject extends com.cy.cy.os.df.AppDetailObject {

    private final AppSummaryObject summary;

    AppDetailObject(AppSummaryObject summary) {
        this.summary = summary;
    }

    @Override
    public int getAdTaskStatus() {
        return summary.getAdTaskStatus();
    }

    @Override
    public AppExtraTaskObjectList getExtraTaskList() {
        return summary.getExtraTaskList();
    }

    @Override
    public String getTaskSteps() {
        return summary.getTaskSteps();
    }

    @Override
    public String getDescription() {
        return summary.getAdSlogan();
    }

    @Override
    public String[] getScreenShotUrls() {
        return new String[0];
    }

    String getPackageName() {
        return summary.getPackageName();
    }

    /** A store link instead of an APK; the list carries none. */
    String getGoogleAdDownloadUrl() {
        return "";
    }

    int getExperienceTime() {
        return summary.getExperienceTime();
    }

    int getAdId() {
        return summary.getAdId();
    }

    String getAdKey() {
        return summary.getAdKey();
    }

    String getAppName() {
        return summary.getAppName();
    }

    String getApkDownloadUrl() {
        return summary.getUrl();
    }

    String getUrl() {
        return summary.getUrl();
    }

    String getMd5() {
        return summary.getMd5();
    }

    int getVersionCode() {
        return summary.getVersionCode();
    }

    int getInstalledFlag() {
        return summary.getInstalledFlag();
    }

    int getErrorFlag() {
        return summary.getErrorFlag();
    }

    String getIconUrl() {
        return summary.getIconUrl();
    }

    int getAdForm() {
        return summary.getAdForm();
    }
}
