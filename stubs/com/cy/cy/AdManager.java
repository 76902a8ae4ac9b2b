/* Stand-in for the com.cy.cy offer SDK's entry (not the real SDK): keeps the app key and secret. */
package com.cy.cy;

import android.content.Context;

public class AdManager {

    private static AdManager instance;

    public String key = "";
    public String secret = "";

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String key, String secret) {
        this.key = key == null ? "" : key;
        this.secret = secret == null ? "" : secret;
    }
}
