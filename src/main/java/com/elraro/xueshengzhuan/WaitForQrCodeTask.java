/*
 * Sleeps while polling, so it must not run on the UI thread; at 10 tries of 3 seconds each it
 * gives up silently after about 30 seconds.
 */
package com.elraro.xueshengzhuan;

import java.io.File;

import com.elraro.xueshengzhuan.util.AppUtils;

/**
 * 轮询检测二维码背景图片是否已存在：最多检测10次，每次间隔3秒；
 * 存在后删除旧的分享图片并重新生成，然后退出。
 */
class WaitForQrCodeTask implements Runnable {

    final ActHome activity;

    WaitForQrCodeTask(ActHome activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int retry = 0;
        while (retry < 10) {
            // The path is read again on each pass, so a value stored during the wait is picked up.
            File bgFile = new File(activity.helper.appContext.getString("erweima_bgfile"));
            if (!bgFile.exists()) { // 如果图片不存在，则休眠后再重试
                try {
                    Thread.sleep(3000);
                } catch (Exception ignore) { }
                retry++;
                continue;
            }

            // 背景图已存在，先删除旧的分享图片再重新生成
            File local = new File(activity.helper.appContext.getString("localshareimg"));
            // Any earlier image is deleted before it is generated again.
            if (local.exists()) {
                local.delete();
            }

            AppUtils.generateQrCode(activity, activity.helper.appContext.getString("erweima_pyqUrl"), "localshareimg", "myQRCode_circle.jpg");

            File local2 = new File(activity.helper.appContext.getString("localshareimg2"));
            if (local2.exists()) {
                local2.delete();
            }

            AppUtils.generateQrCode(activity, activity.helper.appContext.getString("erweima_wxUrl"), "localshareimg2", "myQRCode_wx.jpg");

            // Stops after one regeneration; the loop repeats only while the background file is
            // missing.
            break;
        }
    }

}
