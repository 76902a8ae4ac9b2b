/* Stand-in for the com.cy.cy offer SDK's tracking tokens (not the real SDK): the last list's tokens. */
package com.cy.cy.libs.adsbase.core.track.config;

public final class TrackKeys {

    private static String token = "";
    private static String rawToken = "";

    private TrackKeys() {
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getRawToken() {
        return rawToken;
    }

    public static void setRawToken(String value) {
        rawToken = value;
    }
}
