/*
 * Runs on the UI thread after a successful exchange: it refreshes the displayed balance and
 * required amount, then opens ActExcSuc.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;

class ExchangeSuccessTask implements Runnable {
    ExchangeSuccessTask(ExchangeTask exchangeTask) {
        this.parent = exchangeTask;
    }

    final ExchangeTask parent;

    @Override
    public void run() {
        this.parent.parent.exchange.refreshBalance();
        this.parent.parent.exchange.refreshRequiredAmount();
        this.parent.parent.exchange.startActivity(new Intent(this.parent.parent.exchange, ActExcSuc.class));
    }
}
