/* Stand-in for the com.cy.cy offer SDK's share result listener (not the real SDK). */
package com.cy.cy.libs.adsbase.share.callback.result;

import android.content.Context;

public interface ShareResultListener {
    void onShareResult(Context context, ShareResult result);
}
