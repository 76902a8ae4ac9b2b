/* Stand-in for the com.cy.cy offer SDK's public offer list type (not the real SDK); com.cy.cy.os.adoffer fills it. */
package com.cy.cy.os.df;

public abstract class AppSummaryObjectList {
    public abstract int size();

    public abstract AppSummaryObject get(int index);
}
