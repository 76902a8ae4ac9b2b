/* Stand-in for the com.cy.cy offer SDK's download job (not the real SDK): the item and how to treat it. */
package com.cy.cy.libs.adsbase.js.task;

import com.cy.cy.libs.adsbase.model.download.DownloadItem;

public class DownloadTask {

    DownloadItem item;
    String description;
    String iconUrl;
    boolean showNotification;
    boolean autoInstall;
    TaskRequest request;
    long experienceTime;

    public DownloadItem getItem() {
        return item;
    }

    public void setItem(DownloadItem item) {
        this.item = item;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setRequest(TaskRequest request) {
        this.request = request;
    }

    public void setExperienceTime(long experienceTime) {
        this.experienceTime = experienceTime;
    }
}
