/* Stand-in for the com.cy.cy offer SDK's public extra task list type (not the real SDK); com.cy.cy.os.adoffer fills it. */
package com.cy.cy.os.df;

public abstract class AppExtraTaskObjectList {
    public abstract int size();

    public abstract AppExtraTaskObject get(int index);
}
