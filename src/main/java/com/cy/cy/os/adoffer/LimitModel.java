package com.cy.cy.os.adoffer;

/**
 * The day's install limit and the installs made, from the last list.
 */
class LimitModel {

    private final int installLimit;
    private final int installTimes;

    LimitModel(int installLimit, int installTimes) {
        this.installLimit = installLimit;
        this.installTimes = installTimes;
    }

    int getInstallLimit() {
        return installLimit;
    }

    int getInstallTimes() {
        return installTimes;
    }
}
