/*
 * Opens ActHongbaoRecord from the exchange screen with type 3 and a fixed title string as extras.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

class OpenRecordClickListener implements View.OnClickListener {
    final ActDoExchange exchange;

    OpenRecordClickListener(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        intent = new Intent(this.exchange, ActHongbaoRecord.class);
        intent.putExtra("type", 3);
        intent.putExtra("title", "提现记录");
        this.exchange.startActivity(intent);
    }
}
