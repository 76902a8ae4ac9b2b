/*
 * Opens ActDoExchange from the home screen with the id extra set to 2. This is the same channel
 * value that ExchangeTypeTwoClick selects and that ExchangeSubmitClick validates with its account
 * pattern.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class ExchangeEntryClick extends SafeClickListener {
    final ActHome activity;

    ExchangeEntryClick(ActHome activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        Intent intent = new Intent(this.activity, ActDoExchange.class);
        intent.putExtra("id", 2);
        this.activity.startActivity(intent);
    }
}
