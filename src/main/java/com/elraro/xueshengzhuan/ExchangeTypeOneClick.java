/*
 * Selects exchange channel 1 on ActDoExchange by setting id and then calling switchChannel with
 * the same value.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class ExchangeTypeOneClick implements View.OnClickListener {
    final ActDoExchange exchange;

    ExchangeTypeOneClick(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void onClick(View v) {
        this.exchange.id = 1;
        ActDoExchange.switchChannel(this.exchange, 1);
    }
}
