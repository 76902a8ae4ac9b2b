/*
 * Click handler that calls retry on the ActExcSuc activity it was built with.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class ExcSucRetryClick extends SafeClickListener {
    final ActExcSuc activity;

    ExcSucRetryClick(ActExcSuc activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        this.activity.retry();
    }
}
