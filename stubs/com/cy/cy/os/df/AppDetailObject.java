/* Stand-in for the com.cy.cy offer SDK's public offer detail type (not the real SDK); com.cy.cy.os.adoffer fills it. */
package com.cy.cy.os.df;

public abstract class AppDetailObject {
    public abstract int getAdTaskStatus();

    public abstract AppExtraTaskObjectList getExtraTaskList();

    public abstract String getTaskSteps();

    public abstract String getDescription();

    public abstract String[] getScreenShotUrls();
}
