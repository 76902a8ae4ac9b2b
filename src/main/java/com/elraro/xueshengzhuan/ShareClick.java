/*
 * Share button on the home screen. If the isMRFXHaveDo flag is stored as true, it opens ActPostHB
 * instead of sharing. Otherwise, when hasWeChat reports the app as present, it sends the cached
 * image and the shareCircleParams text straight to a fixed share component. When the app is
 * absent, a ShareDialog shares to SHARE_MEDIA.QZONE.
 */
package com.elraro.xueshengzhuan;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elraro.xueshengzhuan.entity.ShareParams;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.SafeClickListener;
import com.elraro.xueshengzhuan.util.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

class ShareClick extends SafeClickListener {

    ShareClick(ActHome activity) {
        this.activity = activity;
    }

    final ActHome activity;


    @Override
    public void onSafeClick(View v) {
        // The flag defaults to false when it was never stored.
        boolean isRedBag = this.activity.helper.appContext.getBoolean("isMRFXHaveDo", false);
        if (isRedBag) {
            Intent intent = new Intent(this.activity, ActPostHB.class);
            this.activity.startActivity(intent);
            return;
        }
        if (AppUtils.hasWeChat(this.activity)) {
            ShareParams shareParams = (ShareParams) this.activity.helper.appContext.getObject("shareCircleParams");
            // With no cached share parameters, a toast is shown and nothing is shared.
            if (shareParams == null) {
                this.activity.helper.showToast("");
                return;
            }
            File imgFile = new File(this.activity.helper.appContext.getString("localshareimg"));
            // If the image file is missing, nothing happens and the method returns without falling
            // back to the dialog.
            if (imgFile.exists()) {
                try {
                    Intent shareIntent = new Intent();
                    // The explicit component targets one activity in another package; if that
                    // activity is absent, startActivityForResult throws and the empty catch drops
                    // the error.
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    shareIntent.setComponent(comp);
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(imgFile));
                    // The caption is the title, a blank line, then the content.
                    shareIntent.putExtra("Kdescription",
                            new StringBuilder(String.valueOf(shareParams.getTitle())).append("\n\n").append(shareParams.getContent()).toString());
                    // The result comes back to ActHome with request code 2.
                    this.activity.startActivityForResult(shareIntent, 2);
                } catch (Exception ex) {
                }
            }
            return;
        }
        ShareDialog dialog = new ShareDialog(this.activity);
        dialog.setCancelable(true);
        dialog.shareTo(SHARE_MEDIA.QZONE);
    }
}
