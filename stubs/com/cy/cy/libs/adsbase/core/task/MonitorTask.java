/* Stand-in for the com.cy.cy offer SDK's app-experience task (not the real SDK): which app, for how long (ms). */
package com.cy.cy.libs.adsbase.core.task;

public class MonitorTask {

    String packageName;
    String appName;
    long duration;
    int taskType;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
