/*
 * Selects exchange channel 3 on ActDoExchange by setting id and then calling switchChannel with
 * the same value.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class ExchangeTypeThreeClick implements View.OnClickListener {
    final ActDoExchange exchange;

    ExchangeTypeThreeClick(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void onClick(View v) {
        this.exchange.id = 3;
        ActDoExchange.switchChannel(this.exchange, 3);
    }
}
