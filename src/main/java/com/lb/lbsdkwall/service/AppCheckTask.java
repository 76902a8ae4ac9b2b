/*
 * Polls every five seconds on the service's handler to check whether the app under trial is in
 * front, and decides when an install or sign-in trial is complete. All state lives in the owning
 * LbWallCheckService: consecutive foreground and background counts, the finished flag and the task
 * fields. A trial completes when the accumulated time, or the time elapsed since the saved run
 * time, covers the required duration. The task is then marked done, its timers are reset, the
 * service stops and a finish broadcast is sent. An "appBack" flag, or staying away from the app
 * too long, stops the trial early.
 */
package com.lb.lbsdkwall.service;

import android.content.Intent;
import android.os.Bundle;

import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

class AppCheckTask implements Runnable {

    AppCheckTask(LbWallCheckService service) {
        this.service = service;
    }

    final LbWallCheckService service;

    @Override
    public void run() {
        if (service.getForegroundState() == 1) {

            String key = "appBack" + service.taskType + service.taskId;
            LogUtil.log("key=" + key);
            // A set appBack flag for this task means the user came back before the trial time was
            // up; the flag is cleared so that the next trial starts clean.
            if (service.config.getDbHelper().getBoolean(key)) {
                // 符合 返回改状态
                service.config.getDbHelper().putBoolean(key, false);
                service.finished = true;
                LogUtil.log("体验应用时间未到就返回了");
                service.stopSelf();
                return;
            }

            service.notRunningCount = 0;
            if (!service.started) {
                service.started = true;
            }
            service.runningCount++;
            if (service.taskId != 0) {
                // Each foreground pass adds 5 to this task's stored total, and the returned total
                // is compared with the duration; the runningCount > 2 guard requires at least
                // three consecutive foreground passes.
                long curTime = TaskInstallManager.addTotal(service.context,
                        service.taskType, String.valueOf(service.taskId),
                        5);
                // A duration of 10 or less is reloaded from the stored currentCustomTime.
                if (service.taskDuration <= 10) {
                    service.taskDuration = StringUtil.toInt(service.config
                            .getValue("currentCustomTime"));
                }
                if (curTime > service.taskDuration && service.runningCount > 2) {
                    service.finished = true;
                }

            }

            // 体验时间未到，继续轮询
            if (!service.checkState() && !service.finished) {
                if (LogUtil.debugEnabled) {
                    LogUtil.log("taste:"
                            + TaskInstallManager.getTotal(service, service.taskType,
                            String.valueOf(service.taskId)));
                    LogUtil.log("app start ------->>>>>>>");
                }
                service.handler.postDelayed(service.checkRunnable, 5 * 1000);
                return;
            }

            if (!service.finished) {
                // Example: a duration of 60 gives count 12, so polling continues until
                // runningCount reaches 11, about 55 seconds of continuous foreground use.
                int count = service.taskDuration / 5;// 根据后台时间转换为循环次数
                if (service.runningCount > 0 && count > 0
                        && service.runningCount < count - 1) {
                    service.handler.postDelayed(service.checkRunnable, 5 * 1000);
                    return;
                }
            }
            if (service.taskId == 0) { // taskId 为 0 时从缓存重新读取
                service.taskId = StringUtil.toInt(service.config
                        .getValue("currentCustomtaskId"));
            }

            if ("0".equals(service.taskType)) {// 注册积分任务
                TaskInstallManager.markFinished(service, service.taskId);
            } else if ("1".equals(service.taskType)) {// 注册体验任务
                TaskInstallManager.markSignFinished(service, service.taskId);

            } else if ("3".equals(service.taskType)) {// 每日签到任务
                TaskInstallManager.markSignFinished(service, service.taskId);
            }
            service.finished = true;
            // 200 lies outside the 11–199 window that ends a trial for inactivity, and it is at
            // least 20, so onStartCommand no longer asks to be sticky.
            service.notRunningCount = 200; // 结束体验
            service.stopSelf();
            // Saving 0 as the run time and clearing the total key makes a repeated trial of the
            // same task start from zero.
            TaskInstallManager.saveRunTime(service.context,
                    Integer.parseInt(service.taskType), service.taskId, 0);
            // 清除历史体验时间
            service.config.getDbHelper().putInt(
                    "total_" + service.taskType + "_" + service.taskId, 0);
            LogUtil.log("可以返回,领取奖励啦!");
            // 发送完成任务广播
            LogUtil.log("发送示例完成任务广播");
            Intent lbintent;
            if ("0".equals(service.taskType)) {
                lbintent = new Intent(
                        "weijiasdk.broadcastreceiverregister.install.finish");
            } else {
                lbintent = new Intent(
                        "weijiasdk.broadcastreceiverregister.sign.finish");
            }

            Bundle b = new Bundle();
            b.putInt("id", service.taskId);
            b.putString("taskType", service.taskType);
            b.putInt("position", service.position);
            b.putInt("childPosition", service.childPosition);
            b.putInt("groupPosition", service.groupPosition);
            b.putString("packageName", service.packageName);
            lbintent.putExtras(b);
            service.sendBroadcast(lbintent);
            return;
        } else {
            service.notRunningCount++;
            // The eleventh consecutive background pass, about 55 seconds away from the app, ends
            // the trial without the finish broadcast.
            if (service.notRunningCount > 10 && service.notRunningCount < 200) {
                service.finished = true;
                LogUtil.log("长时间未体验应用,请返回重新体验");
                service.stopSelf();
                return;
            } else {
                LogUtil.log("app stop ------->>>>>>>"
                        + service.packageName);
            }
            service.runningCount = 0;
        }
        service.handler.postDelayed(service.checkRunnable, 5 * 1000);
    }

}
