/*
 * Captures the result activity into result.screenshot, which QhbBackListener and
 * ShareButtonListener check, and writes it as qhbScreenshot.jpg only when the capture succeeds.
 */
package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.ScreenshotUtil;

/**
 * 截取结果页并保存为图片。
 */
class SaveScreenshotTask implements Runnable {

    final ActQHBResult result;

    SaveScreenshotTask(ActQHBResult result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.screenshot = ScreenshotUtil.capture(result);
        if (result.screenshot != null) {
            AppUtils.saveBitmap("qhbScreenshot.jpg", "", result.screenshot, 100);
        }
    }

}
