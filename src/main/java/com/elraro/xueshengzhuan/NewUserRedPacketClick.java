/*
 * Opens ActChaihongbao2 from the home screen and passes the activity's pendingFlag as the
 * isNewUser extra; the flag is read at click time, not at construction.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class NewUserRedPacketClick extends SafeClickListener {
    NewUserRedPacketClick(ActHome homeActivity) {
        this.activity = homeActivity;
    }
    final ActHome activity;

    @Override
    public void onSafeClick(View v) {
        Intent intent = new Intent(this.activity, ActChaihongbao2.class);
        intent.putExtra("isNewUser", this.activity.pendingFlag);
        this.activity.startActivity(intent);
    }
}
