/* Stand-in for the com.cy.cy offer SDK's download item (not the real SDK). */
package com.cy.cy.libs.adsbase.model.download;

public class DownloadItem {

    public final String id;
    public final int type;
    public AppInfo appInfo;
    public FileInfo fileInfo;
    public DownloadOptions options;

    public DownloadItem(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setOptions(DownloadOptions options) {
        this.options = options;
    }
}
