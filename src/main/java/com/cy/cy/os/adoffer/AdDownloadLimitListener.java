package com.cy.cy.os.adoffer;

/**
 * Told when the day's install limit stops a download.
 */
interface AdDownloadLimitListener {

    void onInstallLimit();
}
