/*
 * Click handler on the home screen that opens ActEarnMoney, using the ActHome instance passed to
 * its constructor as the context.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class EarnMoneyClick extends SafeClickListener {

    EarnMoneyClick(ActHome activity) {
        this.activity = activity;
    }

    final ActHome activity;

    @Override
    public void onSafeClick(View v) {
        Intent intent = new Intent(this.activity, ActEarnMoney.class);
        this.activity.startActivity(intent);
    }
}
