/*
 * Looks up the current state of one task through the same summary-list interface that
 * YoumiDataListener implements, and reports it to a Handler. On success it first finds the summary
 * whose ad id matches the task's stored summary. It then finds the extra task whose ad text equals
 * the task's token, maps that task's numeric status to a TaskStatus, and sends it as message
 * 10031. Every other outcome sends message 10030 with a user-facing text in obj: no match, a null
 * or empty list, or either failure callback.
 */
package com.vellator.jh.wall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.util.LogUtil;
import com.cy.cy.os.df.AppExtraTaskObject;
import com.cy.cy.os.df.AppExtraTaskObjectList;
import com.cy.cy.os.df.AppSummaryDataInterface;
import com.cy.cy.os.df.AppSummaryObject;
import com.cy.cy.os.df.AppSummaryObjectList;

class AppSummaryResultHandler implements AppSummaryDataInterface {
    /**
     * The lookup key comes from this item's getAppSummary() ad id and getToken(), so the item must
     * carry an app summary.
     */
    private final AdItem task;
    private final Handler handler;

    AppSummaryResultHandler(AdItem task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList list) {
        Message message;
        if (list != null && list.size() > 0) {

            int size = list.size();
            for (int i = 0; i < size; i++) {
                AppSummaryObject bean = list.get(i);
                if (task.getAppSummary().getAdId() == bean.getAdId()) {
                    // 找到详情
                    AppExtraTaskObjectList taskList = bean.getExtraTaskList();
                    // Only the first extra task whose ad text matches is reported, and the return
                    // ends both loops so that a single message is sent.
                    if (taskList.size() > 0) {
                        int tsize = taskList.size();
                        for (int k = 0; k < tsize; k++) {
                            AppExtraTaskObject tm = taskList.get(k);
                            if (tm.getAdText().equals(task.getToken())) {
                                message = new Message();
                                message.what = 10031;
                                LogUtil.log("查询有米:" + tm.getStatus() + " " + tm.getAdText());
                                // Status codes 0 to 3 map to NOT_STARTED, IN_PROGRESS, COMPLETED
                                // and EXPIRED. Any other code, such as 4, is reported as
                                // NOT_STARTED.
                                switch (tm.getStatus()) {
                                    case 0:
                                        message.obj = TaskState.TaskStatus.NOT_STARTED;
                                        break;
                                    case 1:
                                        message.obj = TaskState.TaskStatus.IN_PROGRESS;
                                        break;
                                    case 2:
                                        message.obj = TaskState.TaskStatus.COMPLETED;
                                        break;
                                    case 3:
                                        message.obj = TaskState.TaskStatus.EXPIRED;
                                        break;
                                    default:
                                        message.obj = TaskState.TaskStatus.NOT_STARTED;
                                        break;
                                }
                                handler.sendMessage(message);
                                return;
                            }
                        }
                    }
                }
            }

            // This is reached when the list has entries but none matches both the ad id and the
            // token. arg1 is set to 0 here and in the two failure callbacks, but not in the
            // empty-list branch below.
            message = new Message();
            message.what = 10030;
            message.arg1 = 0;
            message.obj = "网络请求失败 请重新体验";
            handler.sendMessage(message);
        } else {
            // A null or empty list means the SDK returned nothing for this task, so the task is
            // reported as ended rather than as a network failure.
            message = new Message();
            message.what = 10030;
            message.obj = "该任务已结束";
            handler.sendMessage(message);
        }
    }

    @Override
    public void onLoadAppSumDataFailed() {
        Message message = new Message();
        message.what = 10030;
        message.obj = "网络请求失败 请重新体验";
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
        Message message = new Message();
        message.what = 10030;
        // The numeric code is embedded in the text, so errorCode 5 produces a message that
        // contains "5".
        message.obj = "请求错误，错误代码 ：" + errorCode + "， 请联系客服";
        message.arg1 = 0;
        handler.sendMessage(message);

    }

}
