/*
 * Share action on ActChaihongbao that sends the cached share image and caption to the same fixed
 * share component as ShareClick. It checks for shareCircleParams before checking hasWeChat and
 * shows a toast when either is missing. Unlike ShareClick, it shows a progress dialog before
 * launching and adds a trailing newline to the caption.
 */
package com.elraro.xueshengzhuan;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elraro.xueshengzhuan.entity.ShareParams;
import com.elraro.xueshengzhuan.util.AppUtils;

import java.io.File;

class ShareWeChatClick implements View.OnClickListener {
    ShareWeChatClick(ActChaihongbao activity) {
        this.activity = activity;
    }
    final ActChaihongbao activity;

    @Override
    public void onClick(View v) {
        ShareParams shareParams = (ShareParams) this.activity.helper.appContext.getObject("shareCircleParams");
        if (shareParams == null) {
            this.activity.helper.showToast("");
        } else if (AppUtils.hasWeChat(this.activity)) {
            File imgFile = new File(this.activity.helper.appContext.getString("localshareimg"));
            // With no image file at the stored path, no progress dialog is shown and nothing is
            // launched.
            if (imgFile.exists()) {
                this.activity.helper.showProgressDialog("", "\u6b63\u5728\u6253\u5f00\u5fae\u4fe1", Boolean.valueOf(false));
                try {
                    Intent shareIntent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    shareIntent.setComponent(comp);
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(imgFile));
                    shareIntent.putExtra("Kdescription",
                            new StringBuilder(String.valueOf(shareParams.getTitle())).append("\n\n").append(shareParams.getContent()).append("\n").toString());
                    // Launch failures from the explicit component are dropped by the empty catch;
                    // the result returns to ActChaihongbao with request code 2.
                    this.activity.startActivityForResult(shareIntent, 2);
                } catch (Exception ex) {
                }
            }
        } else {
            this.activity.helper.showToast("");
        }
    }
}
