/*
 * Records an analytics event through MobclickAgent and then opens ActTaskSign from ActEarnMoney.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;
import com.umeng.analytics.MobclickAgent;

class TaskSignClick extends SafeClickListener {

    TaskSignClick(ActEarnMoney activity) {
        this.activity = activity;
    }

    final ActEarnMoney activity;

    @Override
    public void onSafeClick(View v) {
        MobclickAgent.onEvent(activity, "");
        Intent intent = new Intent(this.activity, ActTaskSign.class);
        this.activity.startActivity(intent);
    }
}
