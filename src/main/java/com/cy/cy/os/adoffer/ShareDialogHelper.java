/*
 * Shows the share dialog for a share ad and prepares its tracking. It builds a type-3 request for
 * the share endpoint with the current tokens, reports it as event 1, and stores it under the share
 * key. AdActionHandler later loads it from there to report a successful share. Returns true only
 * once the dialog's show was called; a null activity, an invalid ad or any exception returns
 * false.
 */
package com.cy.cy.os.adoffer;

import android.app.Activity;

import com.cy.cy.libs.adsbase.core.track.config.TrackKeys;
import com.cy.cy.libs.adsbase.core.track.report.TrackReporter;
import com.cy.cy.libs.adsbase.js.task.TaskRequest;
import com.cy.cy.libs.adsbase.share.ShareDialog;
import com.cy.cy.libs.adsbase.share.ShareInfo;
import com.cy.cy.libs.adsbase.share.ShareRequestStore;
import com.cy.cy.libs.core.util.JsonUtils;
import com.cy.cy.libs.runtime.log.Logger;
import com.cy.cy.os.df.res.Endpoints;
import com.cy.cy.os.df.res.Messages;

import org.json.JSONObject;

class ShareDialogHelper {

    static boolean showShareDialog(Activity activity, ShareAdObject shareObj) {
        boolean shown = false;
        if (activity != null) {
            try {
                if (shareObj != null && shareObj.isValid()) {
                    TaskRequest request = new TaskRequest();
                    request.setUrl(Endpoints.shareUrl());
                    request.setRawToken(TrackKeys.getRawToken());
                    request.setToken(TrackKeys.getToken());
                    request.setType(3);

                    JSONObject extJson = new JSONObject();
                    JsonUtils.putInt(extJson, "wa"+ "".trim() + "d"+ "".trim() + "id", shareObj.getAdId());
                    // The extra JSON holds the ad id and the same fixed 512 as download requests,
                    // but no ad key.
                    JsonUtils.putInt(extJson, "en"+ "".trim() + "tc", 512);
                    request.setExtra(extJson.toString());

                    TrackReporter.report(activity.getApplicationContext(), request, 1);
                    // Saved before the dialog opens, so the share result handler can find it by
                    // share key.
                    ShareRequestStore.save(activity.getApplicationContext(), shareObj.getShareKey(), request);

                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.shareKey = shareObj.getShareKey();
                    shareInfo.adId = String.valueOf(shareObj.getAdId());
                    shareInfo.adName = shareObj.getAdName();
                    shareInfo.points = String.valueOf(shareObj.getPoints());
                    shareInfo.iconUrl = shareObj.getIconUrl();
                    shareInfo.shareUrl = shareObj.getShareUrl();
                    shareInfo.imageUrl = shareObj.getImageUrl();
                    shareInfo.contentType = shareObj.getShareContentType();
                    shareInfo.shareText = shareObj.getShareText();
                    shareInfo.sharedBefore = shareObj.hasAdSharedBefore();
                    // The slogan fills both the title and the description.
                    shareInfo.title = shareObj.getAdSlogan();
                    shareInfo.description = shareObj.getAdSlogan();
                    shareInfo.mode = "1";
                    new ShareDialog(activity, shareInfo).show();
                    shown = true;
                } else {
                    Logger.error(Messages.invalidShareAd());
                }
            } catch (Throwable e) {
                Logger.trace(e);
            }
        }
        return shown;
    }

}
