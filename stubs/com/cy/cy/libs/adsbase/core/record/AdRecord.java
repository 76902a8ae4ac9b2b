/* Stand-in for the com.cy.cy offer SDK's record of a listed offer (not the real SDK). */
package com.cy.cy.libs.adsbase.core.record;

public class AdRecord {

    public String packageName;
    public String adId;
    public String appName;
    public int installedFlag;
    public int errorFlag;
    public int urlType;
    public int actionType;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInstalledFlag(int installedFlag) {
        this.installedFlag = installedFlag;
    }

    public void setErrorFlag(int errorFlag) {
        this.errorFlag = errorFlag;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
