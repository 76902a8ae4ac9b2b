/*
 * Dispatches WJGameActivity's messages by their what code. Code 0 carries an install request or
 * "downloaded,total" progress. Code 1 carries a ready-made percentage with an optional package
 * name. Code 200 starts ShowDialogServer with the points text and clears the LbWallManager cache.
 * Codes 400 and 500 show toasts, and 500 skips the "connect service error" text. No message is
 * handled while adItemBean is null.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.message.WallMessage;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.util.StringUtil;

final class WJGameHandler extends Handler {
    /** Current activity */
    final WJGameActivity activity;

    /** Constructor of WJGameHandler */
    WJGameHandler(WJGameActivity activity) {
        this.activity = activity;
    }

    /** Handles messages sent by handler */
    @Override
    public void handleMessage(Message msg) {
        // This guard drops every message type, including the toasts, until adItemBean is set.
        if (activity.adItemBean == null) {
            return;
        }
        if (msg.what == 0) {
            WallMessage cpaState = (WallMessage) msg.obj;
            if (cpaState.getType() == WallMessage.INSTALL) {
                // The key is built from "appBack0" and the item's max-click value, and it is set
                // to false before the install starts.
                String appBack = "appBack0" + activity.adItemBean.getMaxClicks();
                WallManager.getInstance(activity).getDbHelper()
                        .putBoolean(appBack, false);
                // The message data is parsed to an int with StringUtil.toInt and passed together
                // with the activity's position.
                LbWallManager.startInstall(
                        StringUtil.toInt(cpaState.getData()), activity,
                        activity.position);
                activity.isResume = false;
            } else if (cpaState.getType() == WallMessage.PROGRESS) {
                // content is "downloaded,total"
                String[] values = cpaState.getContent().split(",");
                // Multiplying by 1.0 forces double division. For example, "300,1200" gives 0.25,
                // and p becomes 25.
                double per = StringUtil.toInt(values[0]) * 1.0
                        / StringUtil.toInt(values[1]);
                int p = (int) (per * 100);
                activity.updateProgress(p,
                        activity.adItemBean.getDownloadUrl());
            }
        } else if (msg.what == 1) {
            WallMessage cpaState = (WallMessage) msg.obj;
            if (cpaState.getType() == WallMessage.PROGRESS) {
                // Here the content is already a percentage, unlike the "downloaded,total" pair in
                // code 0.
                int p = StringUtil.toInt(cpaState.getContent());
                // A non-empty package name wins as the key. Otherwise the download URL is used,
                // and if both are empty nothing is updated.
                if (!StringUtil.isEmpty(cpaState.getPackageName())) {
                    activity.updateProgress(p,
                            cpaState.getPackageName());
                } else if (!StringUtil.isEmpty(activity.adItemBean.getDownloadUrl())) {
                    activity.updateProgress(p, activity.adItemBean.getDownloadUrl());

                }
            }
        } else if (msg.what == 200) {
            /** 启动dialog */
            Intent intent = new Intent(activity, ShowDialogServer.class);
            // msg.obj is used directly as the points text, with no NumberUtil formatting here.
            intent.putExtra("point", msg.obj.toString());
            intent.putExtra("killPackageName", WallManager.getInstance(activity).getValue("startPackageName"));
            activity.startService(intent);
            // The cache is removed right after the dialog service is started.
            LbWallManager.removeCache(activity);
        } else if (msg.what == 400) {
            DbManager.getInstance(activity).helper.showToastWithTitle(null,
                    msg.obj.toString());
        } else if (msg.what == 500) {
            String s = msg.obj.toString();
            // Every other code-500 text is shown, and only this exact string is suppressed.
            if (!"connect service error".equals(s)) {
                DbManager.getInstance(activity).helper.showToastWithTitle(null, s);
            }
        }

    }
}
