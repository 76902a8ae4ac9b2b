/*
 * In state 0, the first tap sets saving and saves any screenshot; any later tap, or any tap in
 * another state, closes the result page.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

class QhbBackListener extends SafeClickListener {

    final ActQHBResult result;

    QhbBackListener(ActQHBResult result) {
        this.result = result;
    }

    @Override
    public void onSafeClick(View v) {
        // 状态为0且尚未保存时先保存截图，否则关闭页面
        if (result.state == 0 && !result.saving) {
            result.saving = true;
            if (result.screenshot != null) result.saveScreenshot();
        }

        else {
            result.finish();
        }
    }

}
