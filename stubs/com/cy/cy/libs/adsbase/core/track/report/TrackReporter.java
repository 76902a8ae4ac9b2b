/*
 * Stand-in for the com.cy.cy offer SDK's task reporter (not the real SDK): posts an event of a task
 * request to its URL on the stand-in offer server, with the custom user id; reports that fail wait
 * for flush(). The balance the server answers to a finished task (event 5) goes to the
 * PointsManager's listeners.
 */
package com.cy.cy.libs.adsbase.core.track.report;

import android.content.Context;

import com.cy.cy.libs.adsbase.js.task.TaskRequest;
import com.cy.cy.libs.core.system.UiHandler;
import com.cy.cy.libs.runtime.TaskExecutor;
import com.cy.cy.os.OffersManager;
import com.cy.cy.os.PointsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import standin.OfferClient;

public final class TrackReporter {

    private static final List<Object[]> pending = new ArrayList<Object[]>();

    private TrackReporter() {
    }

    public static void report(final Context context, final TaskRequest request, final int event) {
        if (request == null) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = new JSONObject(OfferClient.request(request.getUrl() + "?user="
                            + java.net.URLEncoder.encode(OffersManager.getInstance(context).userId, "UTF-8"), request.form(event)));
                    if (event == 5 && answer.has("balance")) {
                        UiHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                PointsManager.getInstance(context).onBalance((float) answer.optDouble("balance"));
                            }
                        });
                    }
                } catch (Exception e) {
                    synchronized (pending) {
                        pending.add(new Object[] { request, event });
                    }
                }
            }
        });
    }

    public static void flush(Context context) {
        List<Object[]> again;
        synchronized (pending) {
            again = new ArrayList<Object[]>(pending);
            pending.clear();
        }
        for (Object[] report : again) {
            report(context, (TaskRequest) report[0], (Integer) report[1]);
        }
    }
}
