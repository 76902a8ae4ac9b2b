/*
 * Builds and sends the finish request for a wall task. submitTask gathers task and device details
 * into a map and encrypts it with ParamEncryptor into one data field. It adds plain identifying
 * fields and starts a FinishTaskRequest thread, which calls postForm. postForm sends a URL-encoded
 * POST and returns the body or a fixed error text.
 */
package com.vellator.jh.wall.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.enc.ParamEncryptor;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.lb.lbsdkwall.util.DeviceUtil;
import com.vellator.jh.wall.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class TaskHttpHelper {
	public static float scale = 0f;

	public static void submitTask(Context context, int taskId, String adsJson, Handler handler, String packageName, int position, int groupPosition, int childPosition, boolean isExpTask) {
		// With a null context nothing is sent, and the handler never gets a message.
		if (context != null) {
			WallManager config = WallManager.getInstance(context);
			// The value passed as adsJson is the task type: it is sent as taskType, and
			// FinishTaskRequest compares it with "0" and "1".
			int taste = TaskInstallManager.getTotal(context, adsJson, String.valueOf(taskId));
			LogUtil.log("taste:"+taste+"  taskId:"+taskId);
			String imei = config.getPrefs().getImei();
			String imsi = config.getPrefs().getImsi();
			String androidId = config.getPrefs().getAndroidId();
			String wifi = config.getPrefs().getWifi();
			String appid = LbWallManager.getAppId(context);
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("wifi",wifi);
			dataMap.put("parameter",LbWallManager.getParameter(context));
			dataMap.put("taskId",String.valueOf(taskId));
			dataMap.put("imei",imei);
			dataMap.put("imsi",imsi);
			dataMap.put("androidId",androidId);
			dataMap.put("taste",String.valueOf(taste));
			dataMap.put("taskType", adsJson);
			dataMap.put("net",WallManager.getInstance(context).getPrefs().getNetType());
			dataMap.put("phoneModel",WallManager.getInstance(context).getPrefs().getPhoneModel());
			dataMap.put("resolution",WallManager.getInstance(context).getPrefs().getResolution(context));
			dataMap.put("r", DeviceUtil.getR(context));
			dataMap.put("rTime", DeviceUtil.getRTime(context));
			dataMap.put("macAddress", WallManager.getInstance(context).getPrefs().getMacAddress());
			String encryptedData = ParamEncryptor.encrypt(context, dataMap, true);
			LogUtil.log("data:"+encryptedData);
			// Only appId, phoneModelVersion, taskId and sdkVersion travel unencrypted; the device
			// identifiers are inside data.
			ArrayList valuesValue = new ArrayList();
			valuesValue.add(new BasicNameValuePair("appId",appid));
			valuesValue.add(new BasicNameValuePair("phoneModelVersion",config.getPrefs().getPhoneModelVersion()));
			valuesValue.add(new BasicNameValuePair("data",encryptedData));
			valuesValue.add(new BasicNameValuePair("taskId",String.valueOf(taskId)));
			valuesValue.add(new BasicNameValuePair("sdkVersion","32"));
			// A new thread keeps the network call off the caller's thread; Android throws
			// NetworkOnMainThreadException for network use on the main thread.
			new Thread(new FinishTaskRequest(valuesValue,context, config, adsJson, taskId,position ,packageName ,childPosition ,groupPosition,isExpTask,handler)).start();
		}
	}

	public static String postForm(String url, String encoding, ArrayList<NameValuePair> valuesValue, String cookie) {
		String resp = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();

		try {
			HttpPost httpPost = new HttpPost(url);
			if (!TextUtils.isEmpty(cookie)) {
				httpPost.addHeader("cookie", cookie);
			}

			// The request body is always encoded as UTF-8; the encoding argument is used only to
			// decode the response.
			httpPost.setEntity(new UrlEncodedFormEntity(valuesValue, "UTF-8"));
			httpClient.getParams().setParameter("http.connection.timeout", 25000);
			httpClient.getParams().setParameter("http.socket.timeout", 25000);
			HttpResponse response = httpClient.execute(httpPost);
			LogUtil.log("code:"+response.getStatusLine().getStatusCode());
			// The body is returned whatever the status code is; the code is only logged.
			resp = EntityUtils.toString(response.getEntity(), encoding);
		} catch (Exception e) {
			if (e.getMessage() != null) {
				LogUtil.log("任务墙完成任务请求错误:" + e.getMessage());
			}

			// Any exception, including a 25-second timeout, yields this literal text, which
			// FinishTaskRequest may show the user as the error.
			resp = "connect service error";
		}

		return resp;
	}
}
