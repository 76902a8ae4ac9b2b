/*
 * Handles push messages for the Umeng message service. onMessage parses the body extra as JSON
 * into a UMessage, logs it, opens ActPushActivity with its title and text, and records a click. It
 * then reads a topic from the custom JSON, and any exception along the way is only logged.
 */
package com.elraro.xueshengzhuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();
	@Override
	public void onMessage(final Context context, Intent intent) {
		try {
			// 取得消息体
			String message = intent.getStringExtra("body");
						
			UMessage msg = new UMessage(new JSONObject(message));
			UmLog.d(TAG, "message=" + message); // 消息体
			UmLog.d(TAG, "custom=" + msg.custom); // 自定义消息的内容
			UmLog.d(TAG, "title=" + msg.title); // 通知标题
			UmLog.d(TAG, "text=" + msg.text); // 通知内容
			Bundle dataBundle = new Bundle();
            dataBundle.putString("title", msg.title);
            dataBundle.putString("content", msg.text);
            Intent intent2 = new Intent(context, ActPushActivity.class);
            intent2.putExtras(dataBundle);
            // Needed because the activity is started from a service context rather than from an
            // activity.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			
			/**
			 * 通过服务端下发的JSON的custom中字段来自定义业务
			 */
			JSONObject json = new JSONObject(msg.custom);
			// getString throws if the custom JSON has no topic. The push screen is already open by
			// then, so only the log records the failure.
			String topic = json.getString("topic");
			UmLog.d(TAG, "topic=" + topic);
			if (topic != null && topic.equals("appName:startService")) {
			} else if (topic != null && topic.equals("appName:stopService")) {
			}

		} catch (Exception e) {
			UmLog.e(TAG, e.getMessage());
		}
	}
}
