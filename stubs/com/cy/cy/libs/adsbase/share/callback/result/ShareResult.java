/* Stand-in for the com.cy.cy offer SDK's share result (not the real SDK): type 3 is an offer share; status 0 shared, 1 cancelled. */
package com.cy.cy.libs.adsbase.share.callback.result;

public class ShareResult {

    private final int type;
    public int status;
    public String shareKey;

    public ShareResult(int type, int status, String shareKey) {
        this.type = type;
        this.status = status;
        this.shareKey = shareKey;
    }

    public int getType() {
        return type;
    }
}
