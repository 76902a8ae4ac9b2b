/*
 * Converts an offer-wall summary list into AdItems, one per extra task of each app, and posts the
 * result to the Handler as message 1003. All three callbacks end in a 1003 message, the two
 * failure callbacks with an empty list, so the receiver hears back from whichever callback the SDK
 * invokes. The completed-task map given at construction removes tasks that were already rewarded.
 */
package com.vellator.jh.wall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cy.cy.os.df.AppExtraTaskObject;
import com.cy.cy.os.df.AppExtraTaskObjectList;
import com.cy.cy.os.df.AppSummaryDataInterface;
import com.cy.cy.os.df.AppSummaryObject;
import com.cy.cy.os.df.AppSummaryObjectList;
import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

class AppSummaryListener implements AppSummaryDataInterface {
    /**
     * Map of completed tasks read before the load; it is used only as a lookup by
     * AdCompensation.isCompensated.
     */
    private final Map adMap;
    private final Handler handler;

    AppSummaryListener(Map adMap, Handler handler) {
        this.adMap = adMap;
        this.handler = handler;
    }

    @Override
    public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList appSummaryObjectList) {


        //重新加载广告列表到广告箱
        List<AdItem> adItems = new ArrayList<>();
        // A null or empty list falls through and posts an empty list.
        if (appSummaryObjectList != null && appSummaryObjectList.size() > 0) {
            int lens = appSummaryObjectList.size();

            for (int i = 0; i < lens; i++) {
                AppSummaryObject item = appSummaryObjectList.get(i);

                // An app with an empty size string is skipped together with all of its extra
                // tasks.
                if (!TextUtils.isEmpty(item.getAppSize())) {

                    AppExtraTaskObjectList extraTaskList = item.getExtraTaskList();

                    if (extraTaskList != null && extraTaskList.size() > 0) {
                        int count = extraTaskList.size();
                        for (int k = 0; k < count; k++) {
                            AppExtraTaskObject appExtraTaskObject = extraTaskList.get(k);
                            AdItem newItem = new AdItem();
                            int taskStatus;
                            // Maps the SDK status 0, 1, 2 or 3 to a TaskStatus; any other value is
                            // treated as PENDING.
                            switch (appExtraTaskObject.getStatus()) {
                                case 0:
                                    taskStatus = TaskStatus.PENDING;
                                    break;
                                case 1:
                                    taskStatus = TaskStatus.EXECUTABLE;
                                    break;
                                case 2:
                                    taskStatus = TaskStatus.COMPLETED;
                                    break;
                                case 3:
                                    taskStatus = TaskStatus.UNAVAILABLE;
                                    break;
                                default:
                                    taskStatus = TaskStatus.PENDING;
                                    break;
                            }

                            // UNAVAILABLE tasks are dropped before any field of the new item is
                            // filled.
                            if (taskStatus != TaskStatus.UNAVAILABLE) {
                                // Fields go by slot, not by name: the ad id goes into maxClicks,
                                // the package name into downloadUrl, the icon URL into packageName
                                // and the size into category. Readers of message 1003 must use the
                                // same slots.
                                newItem.setMaxClicks(item.getAdId());
                                // Status 2 here; the other listeners in this package set 0, 1 and
                                // 3, so the value shows which listener built the item.
                                newItem.setStatus((short) 2);
                                double point = appExtraTaskObject.getPoints();
                                newItem.setPoints(point);
                                newItem.setToken(appExtraTaskObject.getAdText());
                                newItem.setDownloadUrl(item.getPackageName());//包名
                                newItem.setPackageName(item.getIconUrl());//图标
                                newItem.setTitle(item.getAppName());//应用名称
                                newItem.setCategory(item.getAppSize());//大小
                                newItem.setSummary(item.getAdSlogan());
                                newItem.setAppSummary(item);
                                newItem.setCount(taskStatus);
                                long startTime = appExtraTaskObject.getStartTimeStamp();
                                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                                // 秒转毫秒
                                gregorianCalendar.setTimeInMillis(startTime * 1000);
                                newItem.setInstallUrl(new SimpleDateFormat("yyyy-MM-dd").format(gregorianCalendar.getTime()));
                                // Rescales the raw points through JhWallManager.getPoint; for
                                // example, 250 becomes 2.5 at the default rate of 100.
                                newItem.setPoints(JhWallManager.getPoint(newItem.getPoints()));

                                // The match uses the package name and task text (downloadUrl and
                                // token). A match skips only this task, not the app's other tasks.
                                if (AdCompensation.isCompensated(adMap, newItem.getDownloadUrl(), newItem.getToken())) {
                                    continue;
                                }
                                // Only EXECUTABLE and PENDING tasks are listed; COMPLETED tasks
                                // are built but never added.
                                if (taskStatus == TaskStatus.EXECUTABLE || taskStatus == TaskStatus.PENDING) {
                                    adItems.add(newItem);
                                }

                            }

                        }
                    }

                }

            }
        }
        Message msg = new Message();
        msg.what = 1003;
        msg.obj = adItems;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onLoadAppSumDataFailed() {
        LogUtil.log("有米签到加载失败");
        postEmptyList();
    }


    @Override
    public void onLoadAppSumDataFailedWithErrorCode(int i) {
        // The error code is only logged; the receiver gets the same empty 1003 message as for any
        // other failure.
        LogUtil.log("有米签到加载失败: " + i);
        postEmptyList();
    }

    /** A failed load still posts message 1003, with an empty list. */
    private void postEmptyList() {
        List<AdItem> adItems = new ArrayList<>(1);
        Message msg = new Message();
        msg.what = 1003;
        msg.obj = adItems;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }
}
