/* Stand-in for the com.cy.cy offer SDK's download file info (not the real SDK). */
package com.cy.cy.libs.adsbase.model.download;

public class FileInfo {

    public int versionCode;
    public String url;
    public String md5;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
