/* Stand-in for the com.cy.cy offer SDK's download options (not the real SDK). */
package com.cy.cy.libs.adsbase.model.download;

public class DownloadOptions {

    public boolean installedFlag;
    public boolean errorFlag;

    public void setInstalledFlag(boolean installedFlag) {
        this.installedFlag = installedFlag;
    }

    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }
}
