/*
 * Handler that applies results from the sign wall's background work to a SignWallView on the main
 * thread. Error messages and task results become toasts, and a finished task is recorded as signed
 * for its date. Each ad batch (codes 1001 to 1005) is added to the view's flat task list, counted
 * in acCount and shown by rebuilding the list. The view's initListViewData compares that count
 * with sdkAll to tell when every channel has reported.
 */
package com.vellator.jh.wall.ui;

import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model2.WallItem;
import com.vellator.jh.wall.model.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

import java.util.List;

class SignWallHandler extends Handler {
    final SignWallView signWallView;

    SignWallHandler(SignWallView signWallView) {
        this.signWallView = signWallView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (LogUtil.debugEnabled)
            LogUtil.log("msg sign.what " + msg.what);
        if (msg.what != 0) {
            if (msg.what == 10004) {
                // For code 10004, msg.obj holds error text, which is shown as a toast.
                String error = msg.obj.toString();
                DbManager.getInstance(signWallView.context).helper.showToast(
                        error);
            } else if (msg.what == 10031) {
                // For code 10031, msg.obj must be a WallItem, and a ClassCastException follows
                // otherwise.
                WallItem task = (WallItem) msg.obj;
                if (task.getStatus() == TaskStatus.FINISHED) {
                    DbManager.getInstance(signWallView.context).helper.showToast(
                            "恭喜你完成了" + task.getName());
                    // The key combines "appSign" with the task date, so each date's completion is
                    // stored as a separate boolean.
                    DbManager.getInstance(signWallView.context).getCompensationDao()
                            .putBoolean(StringUtil.formatString("appSign%s", task.getDate()), true);
                } else {
                    DbManager.getInstance(signWallView.context).helper.showToast("");
                }

            } else if (msg.what == 10000) {
                // The converted value of code 10000 is not stored or used.
                StringUtil.toInt(msg.obj);
            } else if (msg.what == 1001) {
                // msg.obj must be a List of AdItem. The cast is unchecked, so a wrong element type
                // shows up only when the list is read.
                List<AdItem> tasks_dianle = (List<AdItem>) msg.obj;
                // If taskNoGroup were null the batch would be dropped without increasing acCount,
                // and the completion check would never be reached.
                if (signWallView.taskNoGroup != null) {
                    signWallView.taskNoGroup.addAll(tasks_dianle);
                    // Each batch adds one to acCount, whatever its size. With sdkAll 2, the second
                    // batch, even an empty one, makes initListViewData report completion.
                    signWallView.acCount.incrementAndGet();
                    LogUtil.log("dianle count:" + tasks_dianle.size());
                    signWallView.initListViewData();
                }
            } else if (msg.what == 1004) {
                List<AdItem> tasks_youmi_2 = (List<AdItem>) msg.obj;
                if (signWallView.taskNoGroup != null) {
                    signWallView.taskNoGroup.addAll(tasks_youmi_2);
                    signWallView.acCount.incrementAndGet();
                    LogUtil.log("" + tasks_youmi_2.size());
                    signWallView.initListViewData();
                }
            } else if (msg.what == 1003) {
                List<AdItem> tasks_youmi_2 = (List<AdItem>) msg.obj;
                if (signWallView.taskNoGroup != null) {
                    signWallView.taskNoGroup.addAll(tasks_youmi_2);
                    signWallView.acCount.incrementAndGet();
                    LogUtil.log("" + tasks_youmi_2.size());
                    signWallView.initListViewData();
                }
            } else if (msg.what == 1002) {
                List<AdItem> tasks_duomeng = (List<AdItem>) msg.obj;
                if (signWallView.taskNoGroup != null) {
                    signWallView.taskNoGroup.addAll(tasks_duomeng);
                    signWallView.acCount.incrementAndGet();
                    LogUtil.log("duomeng signcount:" + tasks_duomeng.size());
                    signWallView.initListViewData();
                }
            } else if (msg.what == 1005) {
                List<AdItem> tasks_baidu = (List<AdItem>) msg.obj;
                if (signWallView.taskNoGroup != null) {
                    signWallView.taskNoGroup.addAll(tasks_baidu);
                    signWallView.acCount.incrementAndGet();
                    LogUtil.log("baidu signcount:" + tasks_baidu.size());
                    signWallView.initListViewData();
                }
            }
        }

    }
}
