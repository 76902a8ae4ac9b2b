/*
 * Callback handed to the UTrack push library; when the reported result is true it writes the
 * returned message to the debug log with an addAlias prefix, and otherwise it does nothing.
 */
package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.util.AppUtils;
import com.umeng.message.UTrack;

class AliasCallback implements UTrack.ICallBack {
    AliasCallback(ActHome homeActivity) {
        this.activity = homeActivity;
    }
    final ActHome activity;

    @Override
    public void onMessage(boolean result, String message) {
        if (result) {
            AppUtils.logDebug("addAlias:" + message);
        }
    }
}
