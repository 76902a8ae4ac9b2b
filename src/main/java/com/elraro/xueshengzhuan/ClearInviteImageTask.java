/*
 * Runs through the UI handler when ShareRewardTask gets the already-shared failure message,
 * putting back the home screen's invite image and emptying the caption next to it.
 */
package com.elraro.xueshengzhuan;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;

/**
 * 已经分享过时，重置首页邀请入口的图片和文字。
 *
 * @see ShareRewardTask
 */
class ClearInviteImageTask implements Runnable {

    final ShareRewardTask task;

    ClearInviteImageTask(ShareRewardTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImageView ivShareHB = (ImageView) task.home.findViewById(121);
        TextView tv_lingqu = (TextView) task.home.findViewById(122);
        ivShareHB.setImageResource(R.drawable.home_invitehb);
        tv_lingqu.setText("");
    }

}
