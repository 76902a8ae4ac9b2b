package com.cy.cy.os.adoffer;

import java.util.HashMap;
import java.util.Map;

/**
 * Task state of the listed offers, by ad id, and the ad id of each package.
 */
class AdStateCache {

    private static final AdStateCache instance = new AdStateCache();

    private final Map<Integer, int[]> states = new HashMap<>();
    private final Map<String, Integer> packages = new HashMap<>();

    static AdStateCache getInstance() {
        return instance;
    }

    private synchronized int[] state(int adId) {
        int[] state = states.get(adId);
        if (state == null) {
            state = new int[4];
            states.put(adId, state);
        }
        return state;
    }

    synchronized void setHasPendingTask(int adId, int value) {
        state(adId)[0] = value;
    }

    synchronized void setHasOpenedTask(int adId, int value) {
        state(adId)[1] = value;
    }

    synchronized void setInstalledFlag(int adId, int value) {
        state(adId)[2] = value;
    }

    synchronized void setErrorFlag(int adId, int value) {
        state(adId)[3] = value;
    }

    synchronized void putPackage(String packageName, int adId) {
        packages.put(packageName, adId);
    }
}
