package com.elraro.xueshengzhuan;

import android.view.View;

class ExchangeTypeTwoClick implements View.OnClickListener {
    final ActDoExchange exchange;

    ExchangeTypeTwoClick(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void onClick(View v) {
        this.exchange.exchangeId = 2;
        this.exchange.setChannel(2);
    }
}
