/* Stand-in for the com.shujunxsz offer SDK's points callback (not the real SDK). */
package com.shujunxsz;

public interface OnAddPointsListener {
    void addPointsSucceeded(String orderNumber, String message, int points);

    void addPointsFailed(String error);
}
