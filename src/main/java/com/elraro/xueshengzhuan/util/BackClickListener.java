/*
 * Click handler for a back control: on click it hides the soft keyboard from the activity's
 * window, then finishes the activity, so the context given must be an Activity or the casts throw.
 */
package com.elraro.xueshengzhuan.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackClickListener extends SafeClickListener {

    private final Context context;

    BackClickListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onSafeClick(View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input service, the keyboard step is skipped but the activity still finishes.
        if (imm != null) {
            imm.hideSoftInputFromWindow(
                    ((Activity) context).getWindow().getDecorView()
                            .getWindowToken(), 0);
        }
        ((Activity) context).finish();

    }
}
