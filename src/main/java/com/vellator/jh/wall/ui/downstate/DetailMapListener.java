/*
 * Receives task detail data for DownActivity and passes the HashMap in the first parameter to
 * applyTasks, together with the autoStart flag and the task captured at construction. Errors
 * reported by the data source appear as toasts.
 */
package com.vellator.jh.wall.ui.downstate;

import cn.dow.android.listener.DataListener;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;

import java.util.HashMap;

// Helper: Map-based detail listener
class DetailMapListener implements DataListener {
    private final boolean autoStart;
    private final AdItem task;
    final DownActivity activity;

    DetailMapListener(DownActivity activity, boolean autoStart, AdItem task) {
        this.activity = activity;
        this.autoStart = autoStart;
        this.task = task;
    }

    @Override
    public void onResponse(Object... params) {
        // A null parameter array is treated as a load failure, and a toast asks the user to exit
        // and try again.
        if (params == null) {
            DbManager.getInstance(activity).helper.showToast("加载失败,请退出在尝试");
            return;
        }

        // An empty array is ignored without feedback. Exceptions from applyTasks are printed and
        // swallowed, so the screen stays as it was.
        if (params != null && params.length > 0) {
            HashMap result = (HashMap) params[0];
            try {
                activity.applyTasks(result, autoStart, task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String message) {
        DbManager.getInstance(activity).helper.showToast(message);
    }
}
