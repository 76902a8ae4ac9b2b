/*
 * Receives a task-data result and passes its first argument, cast to a map, to
 * AlertDownActivity.handleTasks. The autoInstall flag and ad item fixed at construction go along
 * with it. A null result array and any error message show a toast.
 */
package com.vellator.jh.wall.ui.downstate;

import cn.dow.android.listener.DataListener;

import java.util.HashMap;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;

final class TaskDataListener implements DataListener {
    /** Current activity */
    final AlertDownActivity activity;
    /** Flag indicating whether install mode is used */
    private final boolean autoInstall;
    /** Current ad information */
    private final AdItem taskInfo;

    /** Constructor of task data listener */
    TaskDataListener(AlertDownActivity activity, boolean autoInstall,
            AdItem taskInfo) {
        super();
        this.activity = activity;
        this.autoInstall = autoInstall;
        this.taskInfo = taskInfo;

    }

    @Override
    public void onResponse(Object... arg0) {
        // A null argument array shows a "failed to load" toast. An empty array falls through
        // without any message.
        if (arg0 == null) {
            DbManager.getInstance(activity).helper.showToast(
                    "加载失败,请退出在尝试");
            return;
        }
        if (arg0 != null && arg0.length > 0) {
            // The cast happens before the try. Only exceptions thrown by handleTasks are caught
            // and printed.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) arg0[0];
            try {
                activity.handleTasks(hashMap, autoInstall, taskInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(String arg0) {
        // The error string from the SDK is shown to the user as is.
        DbManager.getInstance(activity).helper.showToast(arg0);
    }
}
