package com.cy.cy.os.adoffer;

class InstallLimitRunnable implements Runnable {

    final AdDownloadManager owner;
    final AdDownloadLimitListener listener;

    InstallLimitRunnable(AdDownloadManager owner, AdDownloadLimitListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onInstallLimit();
        }
    }
}
