/*
 * Dismiss handler for the exchange confirmation dialog: it cancels the dialog and turns the submit
 * button back on, since ExchangeSubmitClick disables that button before the confirmation is shown.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class DialogCancelClick extends SafeClickListener {
    final ActDoExchange exchange;
    private final Dialog dialog;

    DialogCancelClick(ActDoExchange exchange, Dialog dialog) {
        this.exchange = exchange;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        this.dialog.cancel();
        this.exchange.submit.setEnabled(true);
    }
}
