/* Stand-in for the com.cy.cy offer SDK's points (not the real SDK): tells the listeners the balance the server pays out. */
package com.cy.cy.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {

    private static PointsManager instance;

    private final List<PointsChangeNotify> listeners = new ArrayList<PointsChangeNotify>();

    public static synchronized PointsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointsManager();
        }
        return instance;
    }

    public void registerNotify(PointsChangeNotify listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterNotify(PointsChangeNotify listener) {
        listeners.remove(listener);
    }

    /** The server paid a finished task: the new balance. */
    public void onBalance(float balance) {
        for (PointsChangeNotify listener : new ArrayList<PointsChangeNotify>(listeners)) {
            listener.onPointBalanceChange(balance);
        }
    }
}
