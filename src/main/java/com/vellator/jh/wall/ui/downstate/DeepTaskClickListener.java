/*
 * Click handler for DownActivity that opens a deep-task upload screen, resolved by class name at
 * runtime, for the first step of the offer's channel. Until the activity's taskVerified flag is
 * set, it shows a toast asking the user to download the app first.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;
import android.view.View;

import com.vellator.jh.wall.core.DbManager;
import com.lb.lbsdkwall.model.AdStep;

import java.util.Map;

class DeepTaskClickListener implements View.OnClickListener {
    final DownActivity activity;

    DeepTaskClickListener(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.taskVerified) {
            try {
                Map<Integer, AdStep> steps = activity.offer.getChannel().getSteps();
                if (steps != null) {
                    // Steps are keyed by Integer, so key 0 is the first step. A null map or a
                    // missing key means the click does nothing.
                    AdStep step = steps.get(0);
                    if (step != null) {
                        // If the named class is not present in the app, the exception is printed
                        // and no screen opens.
                        Intent intent = new Intent(activity, Class.forName("com.elraro.xueshengzhuan.ActDeepTaskUpload"));
                        // The id is the offer's max clicks plus 10000000. For example, 42 is sent
                        // as 10000042.
                        intent.putExtra("id", activity.offer.getMaxClicks() + 10000000);
                        intent.putExtra("needTel", step.getInstallCount());
                        intent.putExtra("remindMsg", step.getHowDo());
                        intent.putExtra("pic", step.getCue());
                        intent.putExtra("point", step.getPoint());
                        intent.putExtra("viewTag", activity.viewTag);
                        intent.putExtra("position", activity.position);
                        // Extras are filled from offer fields exactly as written: packageName
                        // holds getDownloadUrl and appDownUrl holds getIconUrl. The receiving
                        // screen reads them under these keys.
                        intent.putExtra("packageName", activity.offer.getDownloadUrl());
                        intent.putExtra("appName", activity.offer.getTitle());
                        intent.putExtra("appDownUrl", activity.offer.getIconUrl());
                        activity.startActivity(intent);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            DbManager.getInstance(activity).helper.showToast("你先下载应用再提交");
        }
    }
}
