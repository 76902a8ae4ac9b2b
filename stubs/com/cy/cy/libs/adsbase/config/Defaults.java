/* Stand-in for the com.cy.cy offer SDK's defaults (not the real SDK). */
package com.cy.cy.libs.adsbase.config;

public final class Defaults {

    private Defaults() {
    }

    /** The union id used when the offer list names none. */
    public static String getUnionId() {
        return "";
    }
}
