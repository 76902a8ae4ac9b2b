/*
 * Confirm handler for the exchange dialog: it closes the dialog, shows a progress dialog and
 * starts ExchangeTask on a new thread with the account string given at construction.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class ExchangeConfirmClick extends SafeClickListener {
    final ActDoExchange exchange;
    private final Dialog dialog;
    private final String params;

    ExchangeConfirmClick(ActDoExchange exchange, Dialog dialog, String params) {
        this.exchange = exchange;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public void onSafeClick(View v) {
        this.dialog.cancel();
        this.exchange.helper.showProgressDialog("", "\u6b63\u5728\u63d0\u4ea4\uff0c\u8bf7\u7a0d\u540e...", Boolean.valueOf(false));
        // The network request runs off the UI thread, and the submit button stays disabled until
        // ExchangeFinishTask re-enables it.
        new Thread(new ExchangeTask(this, this.params)).start();
    }
}
