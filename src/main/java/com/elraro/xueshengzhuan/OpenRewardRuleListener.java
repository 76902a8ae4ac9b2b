/*
 * Opens the reward rule screen on click with no extras, from the post-packet screen.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

class OpenRewardRuleListener implements View.OnClickListener {

    final ActPostHB activity;

    OpenRewardRuleListener(ActPostHB activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, ActRewardRule.class);
        activity.startActivity(it);
    }

}
