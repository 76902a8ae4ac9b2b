/* Stand-in for the com.cy.cy offer SDK's store of share task requests by share key (not the real SDK): in memory. */
package com.cy.cy.libs.adsbase.share;

import android.content.Context;

import com.cy.cy.libs.adsbase.js.task.TaskRequest;

import java.util.HashMap;
import java.util.Map;

public final class ShareRequestStore {

    private static final Map<String, TaskRequest> requests = new HashMap<String, TaskRequest>();

    private ShareRequestStore() {
    }

    public static synchronized void save(Context context, String shareKey, TaskRequest request) {
        requests.put(shareKey, request);
    }

    public static synchronized TaskRequest load(Context context, String shareKey) {
        return requests.get(shareKey);
    }
}
