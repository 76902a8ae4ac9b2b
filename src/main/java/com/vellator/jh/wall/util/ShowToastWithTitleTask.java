/*
 * Runnable posted by ToastUtil.showToastWithTitle; it shows msg on the owner's shared Toast like
 * ShowToastTask, but hands title to createToastView for the custom style.
 */
package com.vellator.jh.wall.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellator.jh.wall.manager.JhWallManager;

class ShowToastWithTitleTask implements Runnable {
    private final String title;
    private final String msg;
    final ToastUtil owner;

    ShowToastWithTitleTask(ToastUtil toastUtil, String msg, String title) {
        this.owner = toastUtil;
        this.msg = msg;
        this.title = title;
    }

    @Override
    public void run() {

        // In the plain style chosen by toast type 1 the title is ignored and only msg is shown.
        if (JhWallManager.getToastType() == 1) {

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

            // A null or empty title makes createToastView fall back to its default heading.
            View view = owner.createToastView(title, JhWallManager.getmToastViewBColor());
            // Finds the content TextView by the fixed id 11 that createToastView assigns, then
            // fills in the message.
            TextView contentTV = (TextView) view.findViewById(11);

            contentTV.setText(msg);
            owner.toast.setView(view);

            owner.toast.show();
        }
    }
}
