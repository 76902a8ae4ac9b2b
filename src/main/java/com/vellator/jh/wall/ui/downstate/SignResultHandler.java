/*
 * Main handler for AlertSignDownActivity, dispatching on msg.what while a task is set. Code 0
 * starts the sign flow or applies "done,total" progress. Code 1 applies a percent to a package or
 * the task's URL. Code -1002 reports the sign-out and closes the activity. Code 200 opens the
 * reward dialog service and clears the wall cache, and codes 400 and 500 show the message text as
 * a toast.
 */
package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.WallOption;
import com.vellator.jh.wall.util.StringUtil;
import com.lb.lbsdkwall.message.WallMessage;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.service.ShowDialogServer;

class SignResultHandler extends Handler {

    final AlertSignDownActivity activity;

    SignResultHandler(AlertSignDownActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no current task every message is dropped, including toasts and the reward dialog.
        if (activity.task == null) {
            return;
        }

        if (msg.what == 0) {
            WallMessage wm = (WallMessage) msg.obj;
            if (wm.getType() == WallMessage.TYPE_SIGN) {
                // The "appBack1" + max-clicks flag and returnedFromApp are reset before starting
                // the sign, e.g. 3 clicks gives key "appBack13".
                String flag = "appBack1" + activity.task.getMaxClicks();
                WallManager.getInstance(activity).getDbHelper().putBoolean(flag, false);
                activity.returnedFromApp = false;
                LbWallManager.startSign(wm.getData(), activity,activity.groupPosition,activity.childPosition);
            } else if (wm.getType() == WallMessage.TYPE_PROGRESS) {
                // Data must hold at least two comma-separated parts, "done,total".
                String flag[] = wm.getData().split(",");
                // Worked example: "30,120" gives 30 * 1.0 / 120 = 0.25, so progress becomes 25;
                // the 1.0 forces floating-point division.
                double progressValue = StringUtil.toInt(flag[0]) * 1.0 / StringUtil.toInt(flag[1]);
                int progress = (int) (progressValue * 100);
                if (activity.task.getDownloadUrl() != null) {
                    activity.updateProgress(progress, activity.task.getDownloadUrl());
                }
            }
        } else if (msg.what == 1) {// 得到加载的进度
            WallMessage wm = (WallMessage) msg.obj;
            if (wm.getType() == WallMessage.TYPE_PROGRESS) {
                int progress = StringUtil.toInt(wm.getData());
                // A non-empty package name from the message wins; otherwise the task's download
                // URL is used, and nothing updates when both are empty.
                if (!StringUtil.isEmpty(wm.getPackageName())) {
                    activity.updateProgress(progress, wm.getPackageName());
                } else if (!StringUtil.isEmpty(activity.task.getDownloadUrl())){
                    activity.updateProgress(progress, activity.task.getDownloadUrl());
                }
            }
        } else if (msg.what == -1002) {// 得到签到
            Object obj = msg.obj;
            if (obj != null) {
                // The object's text is looked up with 3 and WallOption.MODE_SHOW; the sign-out is
                // reported only when a position is found.
                WallOption ao = DbManager.getInstance(activity).getAdPositionDao().findPosition(obj.toString(), 3, WallOption.MODE_SHOW);
                if (ao != null) {
                    activity.reportSignOut(ao.getHeight(), ao.getDuration(), ao.getUrl());
                }
                // The activity closes only when the message carries an object.
                activity.finish();
            }

        } else if(msg.what == 200) {
            //展示领取
            Intent serv = new Intent(activity, ShowDialogServer.class);
            // msg.obj's text becomes the "point" value as is, without scaling.
            serv.putExtra("point", msg.obj.toString());
            DbManager manager = DbManager.getInstance(activity);
            serv.putExtra("killPackageName", WallManager.getInstance(activity).getValue("startPackageName"));
            activity.startService(serv);
            // The wall cache is cleared after the dialog service has been started.
            LbWallManager.removeCache(activity);
        } else if(msg.what == 400) {
            // Codes 400 and 500 share the same handling: a toast of the message text with no
            // title.
            DbManager.getInstance(activity).helper.showToastWithTitle(null,msg.obj.toString());
        } else if(msg.what == 500) {
            DbManager.getInstance(activity).helper.showToastWithTitle(null,msg.obj.toString());
        }
    }


}
