/* Stand-in for the com.cy.cy offer SDK's store of listed offers (not the real SDK): in memory, by ad id. */
package com.cy.cy.libs.adsbase.core.record;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdRecordStore {

    private static AdRecordStore instance;

    private final Map<String, AdRecord> records = new LinkedHashMap<String, AdRecord>();

    public static synchronized AdRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdRecordStore();
        }
        return instance;
    }

    public synchronized void save(List<AdRecord> list) {
        for (AdRecord record : list) {
            records.put(record.adId, record);
        }
    }
}
