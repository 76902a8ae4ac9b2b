/*
 * Closes the congratulation dialog that ShareSuccessDialog builds when its acknowledge text is
 * tapped.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class DismissDialogListener extends SafeClickListener {

    final ShareSuccessDialog parent;

    private final Dialog dialog;

    DismissDialogListener(ShareSuccessDialog parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
        dialog.cancel();
    }

}
