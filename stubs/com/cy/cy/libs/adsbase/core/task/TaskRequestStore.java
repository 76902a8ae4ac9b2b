/* Stand-in for the com.cy.cy offer SDK's store of task requests by package (not the real SDK): in memory. */
package com.cy.cy.libs.adsbase.core.task;

import android.content.Context;

import com.cy.cy.libs.adsbase.js.task.TaskRequest;

import java.util.HashMap;
import java.util.Map;

public final class TaskRequestStore {

    private static final Map<String, TaskRequest> requests = new HashMap<String, TaskRequest>();

    private TaskRequestStore() {
    }

    public static synchronized void save(Context context, String packageName, TaskRequest request) {
        requests.put(packageName, request);
    }

    public static synchronized boolean contains(Context context, String packageName) {
        return requests.containsKey(packageName);
    }

    static synchronized TaskRequest remove(String packageName) {
        return requests.remove(packageName);
    }
}
