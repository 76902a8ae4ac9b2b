/*
 * Runs one five-second check for AdCompensationService and reschedules itself until the task
 * completes or is abandoned. While the target app is seen running, it saves the start time once
 * and counts consecutive sightings. After the required time, it also demands enough sightings
 * before it marks the task finished. Eleven checks in a row without the app end the service with a
 * prompt to try again.
 */
package com.vellator.jh.wall.service;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.WallHelper;
import com.vellator.jh.wall.util.LogUtil;
import com.lb.lbsdkwall.cache.WallManager;

class CompensationCheckTask implements Runnable {
    final AdCompensationService service;

    CompensationCheckTask(AdCompensationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // 目标应用正在运行
        if (service.isTargetAppRunning() == 1) {
            service.offlineTicks = 0;
            // Saving the start time only once makes checkState measure from the first sighting,
            // not from each later one.
            if (!service.recorded) {
                service.recorded = true;
                WallHelper.saveRunTime(service.context, service.customTaskId, System.currentTimeMillis());
            }
            ++service.foregroundTicks;
            if (service.checkState()) {
                // The required consecutive sightings are customTime/5 - 1. For 60 seconds that is
                // 11, about 55 seconds of continuous running; below 5 seconds no count is needed.
                int type = service.customTime/5;
                // 运行检测次数不足时继续等待
                if (service.foregroundTicks > 0 && type > 0) {
                    --type;
                    if (service.foregroundTicks < type) {
                        LogUtil.log("countFinish error");
                        service.handler.postDelayed(service.checkTask, 5000L);
                        return;
                    }
                }
                // 标记任务已经完成
                WallHelper.markFinished(service, service.customTaskId);
                // 清除当前任务包名
                WallManager.getInstance(service.context).saveValue("currentCustomPackageName", "");
                // 辅助服务已经完成
                service.finished = true;
                // 200 keeps the counter outside the 11 to 199 give-up window below and at or above
                // the 20 tested in onStartCommand.
                service.offlineTicks = 200;
                service.stopSelf();
                DbManager.getInstance(service.context).helper.showToastWithTitle(null,"可以返回,领取奖励啦~_~");
                return;
            }
            // 目标应用未运行
        } else {
            ++service.offlineTicks;
            if (service.offlineTicks > 10 && service.offlineTicks < 200) {
                DbManager.getInstance(service.context).helper.showToastWithTitle(null,"长时间未体验应用,请返回重新体验");
                service.finished = true;
                service.stopSelf();
                return;
            }
            // A single missed check resets the sighting count, so sightings must be consecutive.
            service.foregroundTicks = 0;
        }

        // 5秒检测一次
        service.handler.postDelayed(service.checkTask, 5000L);
    }
}
