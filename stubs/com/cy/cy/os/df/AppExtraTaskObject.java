/* Stand-in for the com.cy.cy offer SDK's public extra task type (not the real SDK); com.cy.cy.os.adoffer fills it. */
package com.cy.cy.os.df;

public abstract class AppExtraTaskObject {
    /** 0 pending, 1 executable, 2 done, 3 unavailable */
    public abstract int getStatus();

    public abstract int getPoints();

    public abstract String getAdText();

    /** seconds */
    public abstract long getStartTimeStamp();
}
