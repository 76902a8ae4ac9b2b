/* Stand-in for the com.cy.cy offer SDK's offers settings (not the real SDK): the user id sent with each list. */
package com.cy.cy.os;

import android.content.Context;

public class OffersManager {

    private static OffersManager instance;

    public String userId = "";
    public boolean serverCallBack;

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public void setCustomUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public void setUsingServerCallBack(boolean serverCallBack) {
        this.serverCallBack = serverCallBack;
    }
}
