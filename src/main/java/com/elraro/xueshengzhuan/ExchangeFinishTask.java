/*
 * Posted to the UI handler at the end of every ExchangeTask run, on success or failure; it closes
 * the progress dialog and re-enables submit.
 */
package com.elraro.xueshengzhuan;

class ExchangeFinishTask implements Runnable {
    ExchangeFinishTask(ExchangeTask exchangeTask) {
        this.parent = exchangeTask;
    }

    final ExchangeTask parent;

    @Override
    public void run() {
        this.parent.parent.exchange.helper.dismissProgressDialog();
        this.parent.parent.exchange.submit.setEnabled(true);
    }
}
