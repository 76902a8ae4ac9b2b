/*
 * Runs on the UI thread after a successful share reward. It resets the invite image and caption as
 * ClearInviteImageTask does, then shows a congratulation dialog with the credited amount, sized to
 * 80 percent of the stored screen width, whose acknowledge text cancels it.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DialogViews;

/**
 * @see ShareRewardTask
 */
class ShareSuccessDialog implements Runnable {

    final ShareRewardTask task;

    private final int amount;

    ShareSuccessDialog(ShareRewardTask task, int amount) {
        this.task = task;
        this.amount = amount;
    }

    @Override
    public void run() {
        ImageView ivShareHB = (ImageView) task.home.findViewById(121);
        TextView tv_lingqu = (TextView) task.home.findViewById(122);
        ivShareHB.setImageResource(R.drawable.home_invitehb);
        tv_lingqu.setText("");

        View view = DialogViews.buildCongratsView(task.home.context);
        TextView tvAmount = (TextView) view.findViewById(3);
        tvAmount.setText("分享成功，获得红包");
        TextView tvKnown = (TextView) view.findViewById(5);

        TextView tvCredit = (TextView) view.findViewById(4);
        // The amount gets a plus sign in front of formatMoney's output, with 2 as the digit
        // argument.
        tvCredit.setText("+" + AppUtils.formatMoney(amount, 2, true));
        tvKnown.setText("");

        final Dialog dialog = task.home.helper.buildStyledDialog(R.style.MyDialogStyleBottom, view, false, true);
        // The listener is given this dialog, so tapping the text cancels it.
        tvKnown.setOnClickListener(new DismissDialogListener(this, dialog));

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // A stored width of 1080 gives 864 pixels; the int cast drops any fraction.
        params.width = (int) (task.home.helper.appContext.getInt("screen_width") * 0.8f);
        dialog.getWindow().setAttributes(params);
        // An exception from show is swallowed, and then no dialog appears.
        try {
            dialog.show();
        } catch (Exception e) {
            // ignore
        }
    }

}
