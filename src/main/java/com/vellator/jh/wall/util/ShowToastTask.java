/*
 * Runnable posted by ToastUtil.showToast to its main-thread handler, showing a message on the
 * owner's single shared Toast. JhWallManager.getToastType picks the style: 1 gives a plain text
 * toast, any other value a centred custom view built by ToastUtil.createToastView with its default
 * title.
 */
package com.vellator.jh.wall.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellator.jh.wall.manager.JhWallManager;

class ShowToastTask implements Runnable {
    private final String msg;
    final ToastUtil owner;

    ShowToastTask(ToastUtil toastUtil, String msg) {
        this.owner = toastUtil;
        this.msg = msg;
    }

    @Override
    public void run() {

        if (JhWallManager.getToastType() == 1) {
            // The owner's Toast is reused across calls, so a new message replaces the one on
            // screen rather than queueing another toast.
            if (owner.toast == null) {
                owner.toast = Toast.makeText(owner.context, msg,
                        Toast.LENGTH_LONG);
            } else {
                owner.toast.setText(msg);
                owner.toast.setDuration(Toast.LENGTH_LONG);
            }
            owner.toast.show();
        } else {
            if (owner.toast == null) {
                owner.toast = new Toast(owner.context);
            }
            owner.toast.setGravity(Gravity.CENTER, 0, 0);
            owner.toast.setDuration(Toast.LENGTH_LONG);

            View view = owner.createToastView(null, JhWallManager.getmToastViewBColor());
            // Id 11 is the one createToastView gives its content TextView; the two must stay in
            // step or this lookup returns null.
            TextView contentTV = (TextView) view.findViewById(11);

            contentTV.setText(msg);
            owner.toast.setView(view);

            owner.toast.show();
        }
    }
}
