/*
 * On a point-balance change callback, it treats DownActivity's current offer as completed,
 * whatever amount the callback passes. It saves the install marker keyed by download URL, removes
 * the compensation entry keyed by URL plus description, marks the offer completed, and reports the
 * finished install. No points dialog is started here.
 */
package com.vellator.jh.wall.ui.downstate;

import com.cy.cy.os.PointsChangeNotify;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.TaskState.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

final class PointsChangeListener2 implements PointsChangeNotify {
    /** Current activity */
    final DownActivity activity;

    /** Constructor for points change listener 2 */
    PointsChangeListener2(DownActivity activity) {
        this.activity = activity;

    }

    /** Handles event when points are changed based on youmi SDK */
    @Override
    public void onPointBalanceChange(float arg0) {
        // The balance argument is never read. Any change notification counts as completion.
        LogUtil.log("youmi完成任务成功");
        if (LogUtil.debugEnabled) {
            DbManager.getInstance(activity).helper.showToast(
                    "youmi完成任务成功");
        }
        // Without an offer, only the log and the debug toast happen.
        if (activity.offer == null) {
            return;
        }
        DbManager dm = DbManager.getInstance(activity);
        // Saves "true" under the same "install%s" URL key used by the other completion handlers.
        dm.save(StringUtil.formatString("install%s",
                activity.offer.getDownloadUrl()), "true");
        // The key joins the URL and the description before formatting, matching the key removed in
        // DownCompleteListener.
        dm.getCompensationDao().remove(
                StringUtil.formatString(
                        "cache%s",
                        activity.offer.getDownloadUrl()
                                + activity.offer.getDescription()));
        LogUtil.log("remove cache");
        activity.offer.setCount(TaskStatus.COMPLETED);
        activity.sendInstallFinished(activity.position,
                activity.offer.getDownloadUrl());

    }

}
