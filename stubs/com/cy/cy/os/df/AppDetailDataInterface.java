/* Stand-in for the com.cy.cy offer SDK's offer detail callback (not the real SDK). */
package com.cy.cy.os.df;

import android.content.Context;

public interface AppDetailDataInterface {
    void onLoadAppDetailDataSuccess(Context context, AppDetailObject detail);

    void onLoadAppDetailDataFailed();

    void onLoadAppDetailDataFailedWithErrorCode(int code);
}
