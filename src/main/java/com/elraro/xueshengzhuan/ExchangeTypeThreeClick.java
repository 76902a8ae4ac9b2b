package com.elraro.xueshengzhuan;

import android.view.View;

class ExchangeTypeThreeClick implements View.OnClickListener {
    final ActDoExchange exchange;

    ExchangeTypeThreeClick(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void onClick(View v) {
        this.exchange.exchangeId = 3;
        this.exchange.setChannel(3);
    }
}
