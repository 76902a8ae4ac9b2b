/*
 * Sends the finish request for a wall task on a background thread and applies the server's answer
 * to local state. On success with a parseable result, it resets the task's run time and counter.
 * For task type "0" it marks the install task finished, copies it as a sign task when it has sign
 * counts, and broadcasts install.finish. For type "1" it records the sign and broadcasts
 * sign.finish. Experience tasks also get a message with what 200 carrying the awarded rate.
 * Failures post what 500 with a text for the user.
 */
package com.vellator.jh.wall.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vellator.jh.wall.manager.JhWallManager;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.cache.db.AdTaskDao;
import com.lb.lbsdkwall.manager.ToggleFlags;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.vellator.jh.wall.model.AdJhConfig;
import com.lb.lbsdkwall.model.AdTask;
import com.lb.lbsdkwall.model.ApiResponse;
import com.vellator.jh.wall.util.LogUtil;

import java.util.ArrayList;

class FinishTaskRequest implements Runnable {
	private final ArrayList valuesValue;
	private final Context context;
	private final WallManager adConfig;
	private final String taskType;
	private final int taskId;
	private final int position;
	private final String packageName;
	private final int childPosition;
	private final int groupPosition;
	private final boolean isExpTask;
	private final Handler handler;

    FinishTaskRequest(ArrayList valuesValue, Context context, WallManager adConfig, String taskType, int taskId, int position, String packageName, int childPosition, int groupPosition, boolean isExpTask,Handler handler) {
        this.valuesValue = valuesValue;
        this.context = context;
        this.adConfig = adConfig;
        this.taskType = taskType;
        this.taskId = taskId;
        this.position = position;
        this.packageName = packageName;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
        this.isExpTask = isExpTask;
        this.handler = handler;
    }

    @Override
    public void run() {
        // When ToggleFlags.enabled is set, a test query flag is appended to the same endpoint.
        String url = "https://api.wall.example/LbWall/api/v1/adTask/finish" + (ToggleFlags.enabled?"?test=true":"");
        LogUtil.log("HttpPost请求:url="+url);
        String response = TaskHttpHelper.postForm(url, "UTF-8", this.valuesValue, "");
        LogUtil.log(response);
        ApiResponse apiResponse = ApiResponse.parse(response);
		if(apiResponse.isSuccess()) {
			WallManager.getInstance(context).getPrefs().putBoolean("customtaskPoint",true);
			AdJhConfig taskResult = AdJhConfig.fromJson(apiResponse.getMessage());
			// A success whose message does not parse into AdJhConfig only sets the customtaskPoint
			// flag and sends nothing to the handler.
			if (taskResult != null) {
				this.adConfig.getPrefs().putBoolean("isAppAdd", true);
				// Integer.parseInt throws NumberFormatException if taskType is not numeric.
				TaskInstallManager.saveRunTime(this.context, Integer.parseInt(this.taskType), this.taskId, 0L);
				// The counter key joins type and id, e.g. type "0" and id 42 give "total_0_42".
				WallManager.getInstance(context).getPrefs().putInt("total_" + taskType + "_" + taskId, 0);
				if ("0".equals(taskType)) {
					TaskInstallManager.clearFinished(this.context, this.taskId);
					AdTaskDao dao = this.adConfig.getAdTaskDao();
					dao.markTaskFinished(this.taskId, String.valueOf(System.currentTimeMillis()));
					TaskInstallManager.saveInstallData(this.context, this.taskId, "true");
					AdTask task = dao.getTaskById(this.taskId);
					if (task != null && task.getSignCount() > 0) {
						// The copy is stored under taskId + 10000000, e.g. 42 becomes 10000042, so
						// it gets an id separate from the install task.
						task.setId(this.taskId + 10000000);
						dao.replaceTask(task, 1);
						this.adConfig.saveValue("signInitData", "true");
					}

					Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.finish");
					Bundle bundle = new Bundle();
					bundle.putInt("position", this.position);
					bundle.putString("packageName", this.packageName);
					intent.putExtras(bundle);
					this.context.sendBroadcast(intent);

				} else if ("1".equals(taskType)) {
					TaskInstallManager.clearSignFinished(this.context, this.taskId);
					// Sign progress is keyed by task id and result name, e.g. id 42 and name
					// "day2" give "42_day2".
					String taskId = String.valueOf(this.taskId) + "_" + taskResult.getName();
					TaskInstallManager.markSignDataFinished(this.context, taskId);
					this.adConfig.getPrefs().getSignDao().saveSign(this.taskId, taskResult.getName(), taskResult.getUnit(), String.valueOf(taskResult.getAppId()));
					this.adConfig.getAdTaskDao().updateSignTask(this.taskId, taskResult.getUnit(), String.valueOf(taskResult.getAppId()));
					Intent intent = new Intent("jhsdk.broadcastreceiverregister.sign.finish");
					Bundle bundle = new Bundle();
					bundle.putInt("childPosition", this.childPosition);
					bundle.putInt("groupPosition", this.groupPosition);
					bundle.putString("packageName", this.packageName);
					intent.putExtras(bundle);
					this.context.sendBroadcast(intent);
				}

				if (isExpTask){
					Message message = new Message();
					message.what = 200;

					// Below the point limit, an install task reports a fixed "2.00", the same flat
					// 2 points OfferListCallback shows such users; sign tasks still report the
					// server's rate.
					if(JhWallManager.getUserAvailablePoint() < JhWallManager.getLIMIT_POINT()){
						if ("0".equals(this.taskType)){
							message.obj = "2.00";
						}else {
							message.obj = taskResult.getPointRate();
						}

					}else {
						message.obj = taskResult.getPointRate();
					}
					if (this.handler != null){
						this.handler.sendMessage(message);
					}
				}
			}
		}else {
			Message message = new Message();
			message.what = 500;
			// Error code 1001 on a sign task marks it old locally, with the current time, in both
			// the install data and the task table.
			if(apiResponse.getErrorCode() == 1001 && "1".equals(this.taskType)){
				TaskInstallManager.saveInstallData(this.context, this.taskId, "old");
				AdTaskDao dao = this.adConfig.getAdTaskDao();
				dao.markTaskOld(this.taskId, String.valueOf(System.currentTimeMillis()));
			}

			// The user text is chosen in this order: a fixed retry text for session_error, else
			// the server's error text, else the raw response. The raw response may be the "connect
			// service error" text from postForm.
			if("session_error".equals(apiResponse.getErrorMessage())){
				message.obj = "由于网络问题,请重新体验并完成该任务";
			}else {
				String errorMessage = apiResponse.getErrorMessage();
				if (!TextUtils.isEmpty(errorMessage)){
					message.obj = errorMessage;
				}else {
					message.obj = response;
				}
			}

			if (this.handler != null){
				this.handler.sendMessage(message);
			}
		}
	}
}
