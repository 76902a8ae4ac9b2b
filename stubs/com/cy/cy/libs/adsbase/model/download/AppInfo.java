/* Stand-in for the com.cy.cy offer SDK's download app info (not the real SDK). */
package com.cy.cy.libs.adsbase.model.download;

public class AppInfo {

    public String appName;
    public String packageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
