/*
 * Handles the dialog button on ActCover: it cancels the dialog first and then finishes the
 * activity, so the dialog is closed before the activity that owns its window goes away.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class DialogCancelClickListener extends SafeClickListener {
    final ActCover cover;
    private final Dialog dialog;

    DialogCancelClickListener(ActCover activity, Dialog dialog) {
        this.cover = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View view) {
        this.dialog.cancel();
        this.cover.finish();
    }
}
