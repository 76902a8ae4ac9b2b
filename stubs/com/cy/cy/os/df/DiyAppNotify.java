/* Stand-in for the com.cy.cy offer SDK's download and install listener (not the real SDK). */
package com.cy.cy.os.df;

public interface DiyAppNotify {
    void onDownloadStart(int adId);

    void onDownloadProgressUpdate(int adId, long contentLength, long completeLength, int percent, long speedBytesPerSecond);

    void onDownloadSuccess(int adId);

    void onDownloadFailed(int adId);

    void onInstallSuccess(int adId);
}
