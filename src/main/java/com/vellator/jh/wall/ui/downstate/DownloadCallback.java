/*
 * Passes download events into AlertDownActivity: the no-argument callback logs and sets
 * appInstalled, the int callback forwards a percent to the activity's handler as a what = 1
 * progress message, and the String callback logs and toasts the text.
 */
package com.vellator.jh.wall.ui.downstate;

import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.util.LogUtil;
import com.lb.lbsdkwall.message.WallMessage;

class DownloadCallback implements com.baidu.mobads.appoffers.b.a_2 {

    private final com.baidu.mobads.appoffers.b.c offer;
    final AlertDownActivity activity;

    DownloadCallback(AlertDownActivity activity, com.baidu.mobads.appoffers.b.c offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void a() {
        LogUtil.log(String.format("install %s successfully", offer.a()));
        activity.appInstalled = true;
    }

    @Override
    public void a(int percent) {
        // Progress is forwarded only when the ad item's download URL equals activity.packageName;
        // adItem must be non-null here.
        if (activity.adItem.getDownloadUrl().equals(activity.packageName)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            // The percent travels as text, e.g. 42 becomes data "42", with id 0 and the download
            // URL as the last argument.
            msg.obj = new WallMessage(WallMessage.TYPE_PROGRESS, 0, String.valueOf(percent), 0, activity.adItem.getDownloadUrl());
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void a(String msg) {
        LogUtil.log("baidu:" + msg);
        DbManager.getInstance(activity).helper.showToast(msg);
    }
}
