/*
 * Runnable that asks the activity's offwallView to load its ad.
 */
package com.elraro.xueshengzhuan;

class LoadAdTask implements Runnable {
    LoadAdTask(ActEarnMoney activity) {
        this.activity = activity;
    }
    final ActEarnMoney activity;

    @Override
    public void run() {
        this.activity.offwallView.loadAD();
    }
}
