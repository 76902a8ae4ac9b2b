package com.cy.cy.os.adoffer;

/**
 * One offer of the list, as AppSummaryLoader parses it.
 */
class AppSummaryObject extends com.cy.cy.os.df.AppSummaryObject {

    private int adId;
    private int packageId;
    private String packageName;
    private int versionCode;
    private String adKey;
    private String appName;
    private String shortDesc;
    private String adText;
    private String size;
    private int points;
    private int urlType;
    private String url;
    private String md5;
    private String taskSteps;
    private String taskAlert;
    private String taskOpen;
    private int experienceTime;
    private AppExtraTaskObjectList extraTaskList;
    private int adType;
    private int installedFlag;
    private int errorFlag;
    private int exp;
    private String unionId;
    private int lb;
    private int insn;
    private int irun;

    /**
     * 1 while the install task is open, 4 when it is done and an extra task is pending or
     * executable, else 2 (done).
     */
    @Override
    public int getAdTaskStatus() {
        if (installedFlag == 0 && errorFlag == 0) {
            return 1;
        }
        if (extraTaskList != null) {
            for (int i = 0; i < extraTaskList.size(); i++) {
                if (extraTaskList.get(i).getStatus() == 0 || extraTaskList.get(i).getStatus() == 1) {
                    return 4;
                }
            }
        }
        return 2;
    }

    @Override
    public int getAdId() {
        return adId;
    }

    void setAdId(int adId) {
        this.adId = adId;
    }

    void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    String getAdKey() {
        return adKey;
    }

    void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    void setAppName(String appName) {
        this.appName = appName;
    }

    /** The list's "siu", the small icon URL. */
    @Override
    public String getIconUrl() {
        return shortDesc;
    }

    void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    @Override
    public String getAdSlogan() {
        return adText;
    }

    void setAdText(String adText) {
        this.adText = adText;
    }

    @Override
    public String getAppSize() {
        return size;
    }

    void setSize(String size) {
        this.size = size;
    }

    @Override
    public int getPoints() {
        return points;
    }

    void setPoints(int points) {
        this.points = points;
    }

    int getUrlType() {
        return urlType;
    }

    void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    String getMd5() {
        return md5;
    }

    void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String getTaskSteps() {
        return taskSteps;
    }

    void setTaskSteps(String taskSteps) {
        this.taskSteps = taskSteps;
    }

    void setTaskAlert(String taskAlert) {
        this.taskAlert = taskAlert;
    }

    void setTaskOpen(String taskOpen) {
        this.taskOpen = taskOpen;
    }

    /** Milliseconds the app must be used for its install task. */
    int getExperienceTime() {
        return experienceTime;
    }

    void setExperienceTime(int experienceTime) {
        this.experienceTime = experienceTime;
    }

    @Override
    public AppExtraTaskObjectList getExtraTaskList() {
        return extraTaskList;
    }

    void setExtraTaskList(AppExtraTaskObjectList extraTaskList) {
        this.extraTaskList = extraTaskList;
    }

    /** The ad type (3 or 5) the loader keeps. */
    int getActionType() {
        return adType;
    }

    void setAdType(int adType) {
        this.adType = adType;
    }

    /** 0: an app to download; the list holds no other form. */
    int getAdForm() {
        return 0;
    }

    int getInstalledFlag() {
        return installedFlag;
    }

    void setInstalledFlag(int installedFlag) {
        this.installedFlag = installedFlag;
    }

    int getErrorFlag() {
        return errorFlag;
    }

    void setErrorFlag(int errorFlag) {
        this.errorFlag = errorFlag;
    }

    void setExp(int exp) {
        this.exp = exp;
    }

    void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    void setLb(int lb) {
        this.lb = lb;
    }

    void setInsn(int insn) {
        this.insn = insn;
    }

    void setIrun(int irun) {
        this.irun = irun;
    }
}
