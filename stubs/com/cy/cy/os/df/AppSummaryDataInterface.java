/* Stand-in for the com.cy.cy offer SDK's offer list callback (not the real SDK). */
package com.cy.cy.os.df;

import android.content.Context;

public interface AppSummaryDataInterface {
    void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList list);

    void onLoadAppSumDataFailed();

    void onLoadAppSumDataFailedWithErrorCode(int code);
}
