/* Stand-in for the com.cy.cy offer SDK's string helper (not the real SDK). */
package com.cy.cy.libs.core.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True when any of the strings is null or empty. */
    public static boolean isEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
