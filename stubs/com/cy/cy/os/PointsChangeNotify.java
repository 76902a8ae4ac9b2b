/* Stand-in for the com.cy.cy offer SDK's points listener (not the real SDK). */
package com.cy.cy.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(float balance);
}
