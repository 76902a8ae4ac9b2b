/*
 * Shares the saved result screenshot. It needs both the in-memory screenshot and the file on
 * external storage. With momentsShare set, it sends the image plus the title and text straight to
 * a fixed external app's timeline screen by explicit component; otherwise it empties the text view
 * and shares to QZONE through ShareDialog when shareInfo exists. A missing screenshot or file only
 * shows a toast.
 */
package com.elraro.xueshengzhuan;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elraro.xueshengzhuan.util.SafeClickListener;
import com.elraro.xueshengzhuan.util.ShareDialog;

import java.io.File;

class ShareButtonListener extends SafeClickListener {

    final ActQHBResult result;

    private final String shareText;

    private final TextView textView;

    ShareButtonListener(ActQHBResult result, String shareText, TextView textView) {
        this.result = result;
        this.shareText = shareText;
        this.textView = textView;
    }

    @Override
    public void onSafeClick(View v) {
        if (result.screenshot != null) {
            // Looks at the external storage root for qhbScreenshot.jpg, the name
            // SaveScreenshotTask passes to saveBitmap.
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qhbScreenshot.jpg";
            File file = new File(savePath);
            if (file.exists()) {
                if (result.momentsShare) { // 直接唤起微信朋友圈分享界面
                    try {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*"); //分享图片
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)); //添加图片uri地址
                        // The caption is the share title, a blank line, then shareText.
                        intent.putExtra("Kdescription", result.shareInfo.getTitle() + "\n\n" + shareText);
                        // If the target component is not present, startActivity throws, the
                        // exception is swallowed, and the tap has no visible effect.
                        result.startActivity(intent);
                    } catch (Exception e) {
                        // ignored
                    }
                } else {
                    textView.setText("");

                    if (result.shareInfo != null) {
                        ShareDialog dialog = new ShareDialog(result);
                        dialog.setCancelable(false);
                        dialog.share(SHARE_MEDIA.QZONE);

                        result.dialog.dismiss();
                    }
                }
            } else {
                result.helper.showToast("");
            }
            // Reached whether or not the file exists, so the dialog closes in both cases once a
            // screenshot is present.
            result.dialog.dismiss();
        } else {
            result.helper.showToast("");
        }
    }

}
