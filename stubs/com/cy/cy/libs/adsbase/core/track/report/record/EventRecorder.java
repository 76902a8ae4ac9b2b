/* Stand-in for the com.cy.cy offer SDK's event counter (not the real SDK): counts per package and event. */
package com.cy.cy.libs.adsbase.core.track.report.record;

import java.util.HashMap;
import java.util.Map;

public final class EventRecorder {

    private static final EventRecorder INSTANCE = new EventRecorder();

    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String packageName, int event, int count) {
        String key = packageName + "#" + event;
        Integer old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + count);
    }
}
