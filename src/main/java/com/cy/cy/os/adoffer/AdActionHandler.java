/*
 * Handles share results. Only results of type 3 are handled: when the status is 0 it reports event
 * 91 with the share request stored under that share key. The share session for the key is then
 * cleared, whatever the status.
 */
package com.cy.cy.os.adoffer;

import android.content.Context;

import com.cy.cy.libs.adsbase.core.track.report.TrackReporter;
import com.cy.cy.libs.adsbase.share.ShareRequestStore;
import com.cy.cy.libs.adsbase.share.ShareSession;
import com.cy.cy.libs.adsbase.share.callback.result.ShareResult;
import com.cy.cy.libs.adsbase.share.callback.result.ShareResultListener;

class AdActionHandler implements ShareResultListener {

    @Override
    public void onShareResult(Context context, ShareResult arg) {
        if (arg != null && 3 == arg.getType()) {
            if (arg.status == 0) {
                TrackReporter.report(context, ShareRequestStore.load(context, arg.shareKey), 91);
            }
            ShareSession.clear(arg.shareKey);
        }
    }
}
