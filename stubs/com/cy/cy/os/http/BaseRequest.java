/*
 * Stand-in for the com.cy.cy offer SDK's base request (not the real SDK): a GET of the offer list
 * on the stand-in offer server with the app key (AdManager), the user (OffersManager) and the
 * request's origin, channel, placement and group; the body is read on refusals too.
 */
package com.cy.cy.os.http;

import android.content.Context;

import com.cy.cy.AdManager;
import com.cy.cy.os.OffersManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.OfferClient;
import standin.StandInServer;

public abstract class BaseRequest {

    protected final Context mContext;
    protected final int mOrigin;
    protected final int mChannel;
    protected final int mPlacement;
    protected final int mGroup;

    protected BaseRequest(Context context, int origin, int channel, int placement, int group) {
        mContext = context.getApplicationContext();
        mOrigin = origin;
        mChannel = channel;
        mPlacement = placement;
        mGroup = group;
    }

    protected String getRequestUrl() {
        try {
            return OfferClient.BASE + "cy?key=" + URLEncoder.encode(AdManager.getInstance(mContext).key, "UTF-8")
                    + "&user=" + URLEncoder.encode(OffersManager.getInstance(mContext).userId, "UTF-8")
                    + "&origin=" + mOrigin + "&channel=" + mChannel + "&placement=" + mPlacement + "&group=" + mGroup;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body of the answer, or null when there is none. */
    protected String requestContent() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getRequestUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return in == null ? null : new String(StandInServer.read(in), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            onRequestError(e.getMessage(), -1, e);
            return null;
        }
    }

    protected abstract void onRequestError(String message, int code, Throwable tr);
}
