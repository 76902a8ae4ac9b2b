/*
 * Downloads an image from url, saves it under "xchb_pic", and stores the saved file's absolute
 * path in appContext as "erweima_bgfile". It runs as a Runnable doing blocking network and file
 * work.
 */
package com.elraro.xueshengzhuan.util;

import android.graphics.Bitmap;

import com.elraro.xueshengzhuan.ActivityHelper;

import java.io.File;

class QrCodeSaveTask implements Runnable {
    private final String url;
    private final ActivityHelper session;

    QrCodeSaveTask(String url, ActivityHelper session) {
        this.url = url;
        this.session = session;
    }

    public void run() {
        AppUtils.logDebug(url);
        if (!AppUtils.isNullOrEmpty(url)) {
            // The saved name is the last path segment with its query removed, so
            // ".../img/code.png?v=2" gives "code.png".
            String[] strs = url.split("/");
            String hh = strs[(strs.length - 1)];
            strs = hh.split("\\?");
            hh = strs[0];
            // Up to three attempts; a failed download or a failed save both retry, and the first
            // successful save ends the loop.
            for (int i = 0; i < 3; i++) {
                Bitmap bitmap = HttpUtils2.downloadBitmap(this.url, "");
                if (bitmap != null) {
                    File fileName = AppUtils.saveBitmap(hh, "xchb_pic", bitmap, 100);
                    if (fileName != null) {
                        this.session.appContext.setString("erweima_bgfile", fileName.getAbsolutePath());
                        AppUtils.logDebug("二维码保存成功");
                        break;
                    }
                    AppUtils.logDebug("saveMyBitmap:二维码保存失败");
                    continue;
                }

                AppUtils.logDebug("returnBitMap:二维码保存失败");
            }

        }
    }
}
