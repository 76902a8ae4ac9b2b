/*
 * Selects exchange channel 2 by setting id and calling switchChannel; this is the channel
 * ExchangeSubmitClick checks with its account pattern and name field.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class ExchangeTypeTwoClick implements View.OnClickListener {
    final ActDoExchange exchange;

    ExchangeTypeTwoClick(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void onClick(View v) {
        this.exchange.id = 2;
        ActDoExchange.switchChannel(this.exchange, 2);
    }
}
