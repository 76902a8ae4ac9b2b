/* Stand-in for the com.cy.cy offer SDK's public offer type (not the real SDK): what the app reads; com.cy.cy.os.adoffer fills it. */
package com.cy.cy.os.df;

public abstract class AppSummaryObject {
    public abstract int getAdId();

    public abstract String getAppName();

    public abstract String getAppSize();

    public abstract String getIconUrl();

    public abstract String getPackageName();

    public abstract String getAdSlogan();

    public abstract String getTaskSteps();

    public abstract int getAdTaskStatus();

    public abstract int getPoints();

    public abstract int getVersionCode();

    public abstract AppExtraTaskObjectList getExtraTaskList();
}
