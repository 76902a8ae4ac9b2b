/*
 * Click handler that closes the ActEarnMoney screen by calling finish on it.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class FinishClick extends SafeClickListener {
    final ActEarnMoney activity;

    FinishClick(ActEarnMoney activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        this.activity.finish();
    }
}
