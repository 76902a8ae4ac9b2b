/*
 * Acts as a static entry point for an ad wall: it keeps display and loading options in static
 * fields and stores settings, the app id and task progress through WallManager. It fetches task
 * and sign lists over HTTP. When no cached config is flagged it first asks the getApp endpoint,
 * and otherwise sends encrypted device data with the paging arguments, passing each reply to a
 * callback. startInstall and startSign launch or install an app and record the running task under
 * the currentCustom keys before starting LbWallCheckService, and removeCache clears those keys.
 * downAppStart sets a per-task download flag and either starts a download thread or reports first.
 * downApp reads that flag after each chunk, so downAppCanel can stop a download in progress.
 * Progress and results reach the UI as WallMessage objects sent through a Handler.
 */
package com.lb.lbsdkwall.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.message.WallMessage;
import com.lb.lbsdkwall.enc.ParamEncryptor;
import com.lb.lbsdkwall.model.AdTask;
import com.lb.lbsdkwall.model.AppTask;
import com.vellator.jh.wall.model.AdJhConfig;
import com.lb.lbsdkwall.service.AdCountReporter;
import com.lb.lbsdkwall.service.LbWallCheckService;
import com.lb.lbsdkwall.util.DeviceUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LbWallManager{
	/**
	 * Kept as a string in a static field, so each setQuickTaskTime call replaces it for every
	 * caller in the process without any check of its contents.
	 */
	public static String quickTaskTime = "10";
	
	public static final int TOAST_NORMAL = 1;
	
	public static final int TOAST_CUSTOM = 2;
	
	/**
	 * Defaults to 0, which matches neither TOAST_NORMAL nor TOAST_CUSTOM until setToastType or
	 * testToast assigns one.
	 */
	private static int mToastType;
	
	/**
	 * An Android ARGB color int; the default 0xff000000 is fully opaque black.
	 */
	private static int mToastViewBColor = 0xff000000;
	
	public static boolean loadDeepApp = true;

	public static boolean loadFanliApp = true;

	public static boolean loadGameApp = true;

	public static void setLoadDeepApp(boolean load) {
		loadDeepApp = load;
	}

	public static void setLoadFanliApp(boolean load) {
		loadFanliApp = load;
	}

	public static void setLoadGameApp(boolean load) {
		loadGameApp = load;
	}

	public static void setQuickTaskTime(String quickTaskTime) {
		LbWallManager.quickTaskTime = quickTaskTime;
	}
	
	public static int getToastType(){
		return mToastType;
	}
	
	public static void setToastType(int type){
		mToastType = type;
	}
	
	public static int getmToastViewBColor() {
		return mToastViewBColor;
	}

	public static void setmToastViewBColor(int toastViewBColor) {
		mToastViewBColor = toastViewBColor;
	}

	/**
	 * Stores the flag as the string "true" or "false" under "lbwall_quick". getQuickTask reads it
	 * back, and getAdList2 passes it to AppListCallback.
	 */
	public static void setQuickTask(Context mContext, boolean isQuick){
		if(isQuick){
			WallManager.getInstance(mContext).saveValue("lbwall_quick", "true");
		}else{
			WallManager.getInstance(mContext).saveValue("lbwall_quick", "false");
		}
	}
	
	public static void setDialogColorNormal(Context mContext,int color){
		WallManager.getInstance(mContext).getDbHelper().putInt("DialogColorNormal", color);
	}
	
	public static void setDialogColorPress(Context mContext,int color){
		WallManager.getInstance(mContext).getDbHelper().putInt("DialogColorPress", color);
	}
	
	/**
	 * description：设置toast样式并显示一条toast，用于查看toast的效果
	 * @param mContext
	 * @param toastType LbToast的样式
	 * @param infoString 提示信息
	 */
	public static void testToast(Context mContext,int toastType,String infoString){
		// The toast type is set globally, so the style chosen for this test stays in effect for
		// every later toast.
		LbWallManager.setToastType(toastType);
		WallManager.getInstance(mContext).uiHelper.showToast(null, infoString);
	}
	
	public static String getQuickTask(Context mContext){
		String isOpenQuickTask = WallManager.getInstance(mContext).getValue("lbwall_quick");
		return StringUtil.toStr(isOpenQuickTask);
	}
	
	/**
	 * Stored as a decimal string, for example 1 becomes "1". getRequestType converts it back with
	 * StringUtil.toInt, and getAdList2 sends it and appends it to its cache key.
	 */
	public static void setRequestType(Context mContext,int requestType){
		WallManager.getInstance(mContext).saveValue("lbwall_request_type", requestType +"");
	}
	
	public static int getRequestType(Context mContext){
		String sRequestType = WallManager.getInstance(mContext).getValue("lbwall_request_type");
		int requestType = StringUtil.toInt(sRequestType);
		return requestType;
	}
	
	/**
	 * The stored text is sent unchanged as the "parameter" query value by both getAdList2 and
	 * getAdSignList2ByXsz.
	 */
	public static void setParameter(Context mContext,String parameter){
		WallManager.getInstance(mContext).saveValue("lbwall_parameter", parameter);
	}
	
	public static String getParameter(Context mContext){
		String sRequestType = WallManager.getInstance(mContext).getValue("lbwall_parameter");
		return StringUtil.toStr(sRequestType);
	}
	
	/**
	 * description: 手机型号设置方法
	 * @param mContext
	 * @param phoneModel 当前手机型号
	 */
	public static void setPhoneModelString(Context mContext, String phoneModel){
		// A null context or model is ignored, and the stored model is left as it was.
		if(null!=mContext&&null!=phoneModel){
			WallManager.getInstance(mContext).getDbHelper().setPhoneModel(phoneModel);
		}
	}

	/**
	 * 设置AppId
	 * @param context
	 * @param newappid
	 */
	public static void setAppId(Activity context, String newappid){
		// A null id changes nothing. Otherwise the cached-config flag "weijiaappDataCache" is
		// removed when no config exists for this id or the config reports a different id. This
		// makes getAdLsit and getAdSignListByXsz request the getApp endpoint again instead of
		// reusing stale data.
		if(newappid!=null){
			AdJhConfig currentDevApp = WallManager.getInstance(context).getTaskInfo().getConfig(newappid);
			if(currentDevApp!=null){
				if(!newappid.equals(currentDevApp.getAppId())){
					LogUtil.log("appId变化，设置新的appid");
					WallManager.getInstance(context).getDbHelper().removeValue("weijiaappDataCache");
				}else{
					LogUtil.log("");
				}
			}else{
				LogUtil.log("currentDevApp==null,设置新的appid");
				WallManager.getInstance(context).getDbHelper().removeValue("weijiaappDataCache");
			}
			// The id is written under two keys. Only "lbwall_appId" is read back here, by
			// getAppId, which feeds every list request.
			WallManager.getInstance(context).saveValue("currentAppId", newappid);
			WallManager.getInstance(context).saveValue("lbwall_appId", newappid);
		}
	}

	
	/**
	 * 重置所有任务的下载状态
	 */
	public static void initApp(Activity context){
		// Clears the download flag of every stored task id, the same loop as clearAdDownListCache.
		// Any downApp loop still running for those tasks then stops at its next chunk.
		List<Integer> listTaskId = WallManager.getInstance(context).getAdTaskDao().getAllIds();
		if(listTaskId != null){
			for(Integer taskId : listTaskId){
				TaskInstallManager.setDownloaded(context, taskId, false);
			}
		}
		LogUtil.log(WallManager.getInstance(context).getDbHelper().getResolution(context));;
	}
	
	public static String getAppId(Context context){
		String appId = WallManager.getInstance(context).getValue("lbwall_appId");
		return appId;
	}

	public static void setDebug(Context context, boolean debug) {
		 // The context is not used. The switch is the global LogUtil flag, which also controls
		 // whether downApp shows a toast when a download is cancelled.
		 LogUtil.debugEnabled = debug;
	}


	/**
	 * 设置用户积分
	 *
	 * @param userPoint
	 */
	public static void setUserPoint(Context context,long userPoint){
		// The stored points are read back by getAdSignList2ByXsz and sent as "user_point".
		WallManager.getInstance(context).getDbHelper().saveUserPoint(userPoint);
	}

	public static boolean checkGetPoint(Context context) {
		// Works as a one-shot read-and-clear: a set flag makes this return true once and is reset
		// to false, so a second call returns false until the flag is set again.
		boolean customTaskPoint = WallManager.getInstance(context).getDbHelper().getBoolean("customtaskPoint");
		if(customTaskPoint){
			WallManager.getInstance(context).getDbHelper().putBoolean("customtaskPoint", false);
			return true;
		}else
			return false;
	}

	
	/**
	 * 获取广告列表，没有缓存的配置时先请求初始化接口
	 * 
	 * @param context
	 * @param listener
	 * @param pageSize
	 */
	public static void getAdLsit(final Context context,final AppListListener listener,final int pageSize,final boolean hasNet){
		// With a null context nothing is sent and the listener is never called.
		if(context != null){
			final WallManager wallApplication = WallManager.getInstance(context);
			AdJhConfig appInfoBean = null;
			String mCache = wallApplication.getDbHelper().getCache("weijiaappDataCache");
			// The cached config is used only when the flag string is exactly "true". Any other
			// value, including a missing one, falls through to the init request.
			if("true".equals(mCache)){
				appInfoBean = wallApplication.getTaskInfo().getConfig(getAppId(context));
			}
			// InitCallback receives the listener, pageSize and hasNet so the list request can
			// follow once the init reply arrives.
			if(appInfoBean==null){
		   		LogUtil.log("");
		   		/** 
		   		 * 请求服务器初始化数据
		   		 */
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addQueryStringParameter("appId", getAppId(context));
					String packageName = context.getPackageName();
					if(packageName != null){
						params.addQueryStringParameter("packageName", packageName);
					}
					httpUtils.send(HttpRequest.HttpMethod.GET,"http://www.adwall.example/LbWall/api/v1/adTask/getApp",params,new InitCallback(context,listener,pageSize,hasNet));
				}else{
					LogUtil.log("从缓存中获取DevApp");
					getAdList2(context,listener,appInfoBean,pageSize,hasNet);
				}
	  		}
	 
	  	}

	public static void clearAdListRequestType1Cache(Context mContext){
		if(mContext!=null){
			// The key follows the "installCache" prefix that getAdList2 uses with pageSize and
			// requestType appended. The entry is overwritten with an empty string rather than
			// removed.
			WallManager.getInstance(mContext).getDbHelper().putStringExpiring("installCache31", "", 1);
		}
	}

	/**
	 * 
	 * description：清理广告的下载状态
	 * @param context
	 */
	public static void clearAdDownListCache(Context context){
		// Only the per-task download flags are reset. Files already on disk and the cached content
		// lengths stay, so a later downApp can still resume.
		List<Integer> listTaskId = WallManager.getInstance(context).getAdTaskDao().getAllIds();
		if(listTaskId != null){
			for(Integer taskId : listTaskId){
				TaskInstallManager.setDownloaded(context, taskId, false);
			}
		}
	}
	
	/**
	 * 
	 * description：清理广告列表的缓存
	 * @param mContext
	 */
	public static void clearAdListCache(Context mContext){
		if(mContext!=null){
			WallManager wallApplication = WallManager.getInstance(mContext);
			// Both keys use the getAdList2 pattern "installCache"+pageSize+requestType. For
			// example, pageSize 40 with requestType 0 gives "installCache400".
			wallApplication.getDbHelper().putStringExpiring("installCache400", "",1);
			wallApplication.getDbHelper().putStringExpiring("installCache50", "",1);
			
		}
	}
	/**
	 * appInfoBean must be non-null because its app id is read directly. Both callers reach this
	 * method only after a config is available.
	 */
	static void getAdList2(Context context,final AppListListener listener,AdJhConfig appInfoBean,final int pageSize, final boolean hasNet){
		final WallManager wallApplication = WallManager.getInstance(context);

		// The request type and the quick-task flag are read once here, and the same values are
		// both sent and handed to AppListCallback, so the callback sees the settings the request
		// was made with.
		int requestType = LbWallManager.getRequestType(context);
		wallApplication.getDbHelper().getCache("installCache"+pageSize+requestType);
		String isQuickTask = getQuickTask(context);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Device identifiers and network details go into one map that ParamEncryptor turns into
		// the single "data" query value, rather than being sent as separate parameters.
		Map<String, String> encData = new HashMap<String, String>();
						encData.put("imei", WallManager.getInstance(context).getStatus());
						encData.put("imsi",WallManager.getInstance(context).getDbHelper().getImsi());
						encData.put("androidId",WallManager.getInstance(context).getDbHelper().getAndroidId());
						encData.put("net",WallManager.getInstance(context).getDbHelper().getNetType());
						encData.put("wifi",WallManager.getInstance(context).getDbHelper().getWifi());
						encData.put("phoneModel",WallManager.getInstance(context).getDbHelper().getPhoneModel());
						encData.put("resolution",WallManager.getInstance(context).getDbHelper().getResolution(context));
						encData.put("r",DeviceUtil.getR(context));
						encData.put("rTime",DeviceUtil.getRTime(context));
						encData.put("macAddress",WallManager.getInstance(context).getDbHelper().getMacAddress());
						params.addQueryStringParameter(
								"data",
								ParamEncryptor.encrypt(context, encData,
										false));
		params.addQueryStringParameter("appId", appInfoBean.getAppId());
		params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
		params.addQueryStringParameter("parameter", getParameter(context));
		params.addQueryStringParameter("requestType", String.valueOf(requestType));
		params.addQueryStringParameter("sdkVersion","10");
		params.addQueryStringParameter("sjy",String.valueOf(true));
		params.addQueryStringParameter("phoneModelVersion", wallApplication.getDbHelper().getPhoneModelVersion());
		// The extra "test" parameter is added only while ToggleFlags.enabled is set.
		if(ToggleFlags.enabled){
			params.addQueryStringParameter("test", "true");
		}

		String requestTypeIds = wallApplication.getValue("requestTypeIds");
		// A missing value is sent as an empty string, so the "requestTypeIds" parameter is always
		// present.
		if(requestTypeIds == null)requestTypeIds="";
		params.addQueryStringParameter("requestTypeIds", requestTypeIds);
		
		// The query string is joined only for the log line, with no URL encoding. The request
		// itself is built from params by HttpUtils.
		String p = "";
		for(NameValuePair nvp : params.getQueryStringParams()){
			if("".equals(p)){
				p = nvp.getName() +"="+ nvp.getValue();
			}else{
				p += "&"+nvp.getName() +"="+ nvp.getValue();
			}
		}
		LogUtil.log("url:http://www.adwall.example/LbWall/api/v1/adTask/award/list?"+p);
		http.send(HttpRequest.HttpMethod.GET, "http://www.adwall.example/LbWall/api/v1/adTask/award/list", params, new AppListCallback(context,hasNet,requestType,isQuickTask,appInfoBean,wallApplication,pageSize,listener));
	}

	/**
	 * 使用xsz方式请求签到列表，没有缓存的配置时先请求初始化接口
	 * 
	 * @param mContext
	 * @param listener
	 * @param hasNet
	 */
	public static void getAdSignListByXsz(Context mContext,
			final SignDataListener listener, final boolean hasNet) {
		// Follows the same cache-or-init decision as getAdLsit, but routes the init reply to
		// InitInfoCallback with the sign listener.
		WallManager wallApplication = WallManager.getInstance(mContext);
		AdJhConfig appInfoBean = null;
		String mCache = wallApplication.getDbHelper().getCache(
				"weijiaappDataCache");
		if ("true".equals(mCache)) {
			appInfoBean = wallApplication.getTaskInfo().getConfig(
					getAppId(mContext));
		}
		if (appInfoBean == null) {
			/**
			 * 请求服务器初始化数据
			 */
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("appId",
					getAppId(mContext));
			String packageName = mContext.getPackageName();
			if (packageName != null) {
				params.addQueryStringParameter("packageName",
						packageName);
			}
			httpUtils.send(HttpRequest.HttpMethod.GET,
					"http://www.adwall.example/LbWall/api/v1/adTask/getApp", params,
					new InitInfoCallback(mContext, listener, hasNet));
		} else {
			getAdSignList2ByXsz(mContext, listener, appInfoBean, hasNet);
		}

	}

	/**
	 * Sends the same encrypted device map as getAdList2. The list is chosen by the stored user
	 * points and parameter instead of pageSize and requestType, and the reply goes to
	 * SignDataCallback.
	 */
	static void getAdSignList2ByXsz(Context mContext, SignDataListener listener,
			AdJhConfig appInfoBean, boolean hasNet) {
		WallManager wallApplication = WallManager.getInstance(mContext);
		wallApplication.getDbHelper().getCache("signDataCache");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		Map<String, String> encData = new HashMap<String, String>();
		encData.put("imei",
				WallManager.getInstance(mContext).getStatus());
		encData.put("imsi", WallManager.getInstance(mContext).getDbHelper()
				.getImsi());
		encData.put("androidId", WallManager.getInstance(mContext)
				.getDbHelper().getAndroidId());
		encData.put("net",
				WallManager.getInstance(mContext).getDbHelper().getNetType());
		encData.put("wifi",
				WallManager.getInstance(mContext).getDbHelper().getWifi());
		encData.put("phoneModel", WallManager.getInstance(mContext)
				.getDbHelper().getPhoneModel());
		encData.put(
				"resolution",
				WallManager.getInstance(mContext).getDbHelper()
						.getResolution(mContext));
		encData.put("r",
				DeviceUtil.getR(mContext));
		encData.put("rTime", DeviceUtil.getRTime(mContext));
		encData.put("macAddress",
				WallManager.getInstance(mContext).getDbHelper().getMacAddress());
		params.addQueryStringParameter("data",
				ParamEncryptor.encrypt(mContext, encData, false));
		params.addQueryStringParameter("appId", appInfoBean.getAppId());
		params.addQueryStringParameter(
				"phoneModelVersion",
				wallApplication.getDbHelper().getPhoneModelVersion());
		params.addQueryStringParameter("user_point", String
				.valueOf(WallManager.getInstance(mContext).getDbHelper()
						.getUserPoint()));
		params.addQueryStringParameter("parameter", getParameter(mContext));

		http.send(
				HttpRequest.HttpMethod.GET,
				"http://www.adwall.example/LbWall/api/v1/adTask/addAward/list", params,
				new SignDataCallback(hasNet, mContext, appInfoBean, listener,wallApplication));
	}

	/**
	 * Only identifiers and the package name are encrypted, with the encrypt flag set to true
	 * unlike the list requests. They are attached as a query value on a POST, and EmptyCallback
	 * receives the reply.
	 */
	public static void sendDelete(String packageName, Context context) {

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		Map<String, String> encData = new HashMap<String, String>();
		encData.put("imei",
				WallManager.getInstance(context).getStatus());
		encData.put("imsi", WallManager.getInstance(context).getDbHelper()
				.getImsi());
		encData.put("androidId", WallManager.getInstance(context)
				.getDbHelper().getAndroidId());
		encData.put("packageName", packageName);
		params.addQueryStringParameter("data",
				ParamEncryptor.encrypt(context, encData, true));
		// 提交参数
		http.send(HttpRequest.HttpMethod.POST,
				"http://www.adwall.example/LbWall/api/v1/adTask/filter/pkg",
				params, new EmptyCallback());

	}
	public static void startInstall(final int taskId,
			final Activity activity,final int currPositon){
		// The task is looked up before the id check, so an id of 0 still costs one lookup. Both a
		// zero id and an unknown id end in the failure toast.
		AdTask pre = WallManager.getInstance(activity).getAdTaskDao().getTaskById(taskId);
		if(taskId != 0 && pre != null){
			final String pkgname = pre.getAppPackageName();
			final String mess = pre.getInstallCue();
			LogUtil.log(mess);
			// An installed app gets the stored install cue as a toast and is launched. Otherwise
			// the cue is saved under "doTaskCue" before installApk starts.
			if(TaskInstallManager.isAppInstalled(activity, pkgname)){
				WallManager.getInstance(activity).uiHelper.showToast("", mess);

				TaskInstallManager.launchApp(activity, 1, taskId, pkgname);
			}
			else{
				 
				WallManager.getInstance(activity).saveValue("doTaskCue", mess);
				TaskInstallManager.installApk(activity, pkgname,taskId);
			}
			/************* 开启服务 ********************/
			if(pre.getInstallCount() == 0){
				Intent intent1 = new Intent(activity, LbWallCheckService.class);
				//保存当前正常运行的包名
				TaskInstallManager.saveCurrentPkg(activity, pkgname);
				TaskInstallManager.saveCurrentTaskId(activity, taskId);
				// The 0 passed here is the same type that is stored as "currentCustomType". A
				// start time is recorded only when none exists, so starting the task again keeps
				// the first start time.
				long installTime = TaskInstallManager.getRunTime(activity, 0, taskId);
				LogUtil.log("startInstall time:" + installTime);
				if(installTime == 0){
					TaskInstallManager.saveRunTime(activity, 0, taskId, System.currentTimeMillis());
				}
				WallManager.getInstance(activity).saveValue("currentCustomtaskId", String.valueOf(taskId));
				WallManager.getInstance(activity).saveValue("currentCustomTime", pre.getInstallTaste());
				WallManager.getInstance(activity).saveValue("currentCustomType", String.valueOf(0));
				WallManager.getInstance(activity).saveValue("currentCustomPackageName", pre.getAppPackageName());
				WallManager.getInstance(activity).saveValue("installAppPositon", String.valueOf(currPositon));

				activity.startService(intent1);
			}
			
		}else{
			WallManager.getInstance(activity).uiHelper.showToast(null, "数据加载失败,请稍后在试");
		}
		
	}	
			
	public static void startSign(final String name,
			final Activity activity,final int groupPosition,final int childPosition){
		// Sign tasks are looked up by name in the sign DAO rather than by id. A missing task or an
		// id of 0 gives the same failure toast as startInstall.
		final AppTask appTask = WallManager.getInstance(activity).getDbHelper().getSignDao().findById(name);
		if(appTask == null){
			WallManager.getInstance(activity).uiHelper.showToast(null, "数据加载失败,请稍后在试");
		}else{
			final int taskId = appTask.getId();
			if(taskId == 0){
				WallManager.getInstance(activity).uiHelper.showToast(null, "数据加载失败,请稍后在试");
			}else{
		
				// The text from getAwardIcon serves as the message here: it is shown as the toast
				// for an installed app and saved as "doTaskCue" otherwise.
				final String mess = appTask.getAwardIcon();
				final String pkgname = appTask.getPackageName();
				if(TaskInstallManager.isAppInstalled(activity, pkgname)){
					WallManager.getInstance(activity).uiHelper.showToast("", mess);
					

					TaskInstallManager.launchApp(activity, 1, taskId, pkgname);
				}
				else{
					 
					WallManager.getInstance(activity).saveValue("doTaskCue", mess);
					TaskInstallManager.installApk(activity, pkgname,taskId);
				}
				// Tracking starts only when both isNowSign and status are 0. The run time is
				// stored under type 1, matching the "1" saved as currentCustomType.
				if(appTask.getIsNowSign() == 0 && appTask.getStatus() == 0){
					Intent intent1 = new Intent(activity, LbWallCheckService.class);
					TaskInstallManager.saveCurrentPkg(activity, pkgname);
					TaskInstallManager.saveCurrentTaskId(activity, taskId);
					long installTime = TaskInstallManager.getRunTime(activity, 1, taskId);
					LogUtil.log("startSign time:" + installTime);
					if(installTime == 0){
						TaskInstallManager.saveRunTime(activity, 1, appTask.getId(), System.currentTimeMillis());
					}
					WallManager.getInstance(activity).saveValue("currentCustomtaskId", String.valueOf(taskId));
					WallManager.getInstance(activity).saveValue("currentCustomTime", String.valueOf(appTask.getDayCount()));
					WallManager.getInstance(activity).saveValue("currentCustomType", String.valueOf(1));
					WallManager.getInstance(activity).saveValue("currentCustomPackageName", appTask.getPackageName());
					// A negative group position stands for a flat list, so the child position is
					// saved under the same key startInstall uses. Otherwise both positions are
					// kept for a grouped list.
					if(groupPosition < 0){
						WallManager.getInstance(activity).saveValue("installAppPositon", String.valueOf(childPosition));
					}else{
						WallManager.getInstance(activity).saveValue("signAppGroupPosition", String.valueOf(groupPosition));
						WallManager.getInstance(activity).saveValue("signAppChildPosition", String.valueOf(childPosition));
					}
					activity.startService(intent1);
				}
			}
		}
		}



	public static void removeCache(final Context activity){
		// Clears every key that startInstall and startSign save through saveValue except
		// "doTaskCue", and blanks the saved package. The saved task id and run times are not
		// touched.
		TaskInstallManager.saveCurrentPkg(activity, "");
		WallManager.getInstance(activity).getDbHelper().removeValue("currentCustomtaskId");
		WallManager.getInstance(activity).getDbHelper().removeValue("currentCustomTime");
		WallManager.getInstance(activity).getDbHelper().removeValue("currentCustomType");
		WallManager.getInstance(activity).getDbHelper().removeValue("currentCustomPackageName");
		WallManager.getInstance(activity).getDbHelper().removeValue("installAppPositon");
		WallManager.getInstance(activity).getDbHelper().removeValue("signAppGroupPosition");
		WallManager.getInstance(activity).getDbHelper().removeValue("signAppChildPosition");
	}
	
	public static void downAppCanel(int taskId, Context context){
		// Clearing the flag is also how a running download is stopped: downApp checks it after
		// each chunk and returns, leaving the partial file for a later resume.
		TaskInstallManager.setDownloaded(context, taskId, false);
	}
	
	
	public static void downAppStart(int taskId,String mTitle,String pkgName,int type,Context context, final Handler handler, int buttonType) {
		final PackageManager pm = context.getPackageManager();
		// An empty package name or a missing PackageManager shows an empty toast and starts no
		// download.
		if(StringUtil.isEmpty(pkgName) || pm == null){
			WallManager.getInstance(context).uiHelper.showToast(null, "");
		}else{
			Intent intent = pm.getLaunchIntentForPackage(pkgName);
			// A launch intent means the app is already installed, so no download happens and a
			// completion message is sent at once. Types other than 0, 1 and 3 get a message with a
			// null obj.
			if(intent != null){
				Message message = new Message();
				 message.what=0; 

				if(type == 0 ){
					message.obj=new WallMessage(WallMessage.TYPE_APP,taskId,String.valueOf(taskId), buttonType);
				}else if(type == 1){
					message.obj = new WallMessage(WallMessage.TYPE_SIGN,taskId,String.valueOf(taskId), buttonType);
				}else if(type == 3){
					message.obj = new WallMessage(WallMessage.TYPE_AWARD,taskId,String.valueOf(taskId), buttonType);
				}
				if(handler != null) {
	            handler.sendMessage(message);
				}
			}else{
				LogUtil.log("taskId:" +taskId);
				// The flag is set before any download starts because downApp stops at its first
				// chunk when the flag is false.
				TaskInstallManager.setDownloaded(context, taskId, true);
				
				// The cache key joins the task id and "1" as text, so task 57 checks "571". When
				// it holds "true" the download starts right away; otherwise the count is reported
				// first and ReportCallback goes on from there.
				if("true".equals(WallManager.getInstance(context).getDbHelper().getCache(taskId + "" + 1))){
				LogUtil.log("");
				 				
				 new Thread(new DownloadTask(taskId,mTitle,pkgName,type,context,handler,buttonType)).start();
				}
				else{
				//请求下载统计接口
					ReportCallback reportCallback = new ReportCallback(pkgName, handler, taskId, mTitle, type,  context, buttonType); 
					LogUtil.log("请求统计之后再下载");
					AdCountReporter.reportAdCount(context, taskId, "1", reportCallback, type,pkgName,false,0);
				}
			}
		}
	}
	/**
	 * Mirrors downAppStart for sign tasks, but the messages carry mTitle instead of the task id.
	 * SignDownloadTask also receives the task name.
	 */
	public static void downAppStartBySign(int day,int taskId,String mTitle,String taskName,String pkgName,int type,Context context, final Handler handler, int buttonType) {
		final PackageManager pm = context.getPackageManager();
		if(StringUtil.isEmpty(pkgName) || pm == null){
			WallManager.getInstance(context).uiHelper.showToast(null, "");
		}else{
			Intent intent = pm.getLaunchIntentForPackage(pkgName);
			if(intent != null){
				Message message = new Message();
				 message.what=0; 

				if(type == 0 ){
					message.obj=new WallMessage(WallMessage.TYPE_APP,taskId,String.valueOf(mTitle), buttonType);
				}else if(type == 1){
					message.obj = new WallMessage(WallMessage.TYPE_SIGN,taskId, mTitle, buttonType);
				}else if(type == 3){
					message.obj = new WallMessage(WallMessage.TYPE_AWARD,taskId,String.valueOf(mTitle), buttonType);
				}
				if(handler != null) {
	            handler.sendMessage(message);
				}
			}else{
				TaskInstallManager.setDownloaded(context, taskId, true);
				
				// The key adds the day, so task 57 on day 3 checks "571sign3". This lets each sign
				// day be reported separately before its download.
				if("true".equals(WallManager.getInstance(context).getDbHelper().getCache(taskId + "1sign" +day))){
				LogUtil.log("");
				 				
				 new Thread(new SignDownloadTask(taskId,mTitle,taskName,pkgName,type,context,handler,buttonType)).start();
				}
				else{
				//请求下载统计接口
					SignReportCallback signReportCallback = new SignReportCallback(pkgName, handler, taskId, mTitle, taskName, type,  context, buttonType); 
					LogUtil.log("请求签到统计");
					AdCountReporter.reportAdCount(context, taskId, "1", signReportCallback, type,pkgName,true,day);
				}
			}
		}
	}
	/**
	 * Written by downApp when a transfer begins and never reset here, so it keeps the last task
	 * that started downloading.
	 */
	public static int currentDownTaskId = 0;
	/**
	 * Does blocking network and file I/O, so it has to run off the main thread, as the
	 * DownloadTask threads above suggest. Every outcome except a URL without "http" is reported
	 * through the handler.
	 */
	public static void downApp(int taskId, String mtitle,String downApp,String packageName,int type,final Context mContext,final Handler handler,int buttonType){
			// Missing external storage or a null URL fails at once with a TYPE_FAILED message and
			// leaves the download flag unchanged.
			if(!Environment.getExternalStorageState().endsWith(Environment.MEDIA_MOUNTED) || downApp == null){				
				Message message = new Message();
				 message.what=0; 
				 message.obj=new WallMessage(WallMessage.TYPE_FAILED,taskId,"", buttonType);
					if(handler != null) {
			            handler.sendMessage(message);
					}
				return;
			}
		final File apkFile = TaskInstallManager.getApkFile(packageName, mContext);
		 if(apkFile ==null){
			 Message message = new Message();
			 message.what=0; 
			 message.obj=new WallMessage(WallMessage.TYPE_FAILED,taskId,"", buttonType);
				if(handler != null) {
		            handler.sendMessage(message);
				}
	 		}else{
			  	LogUtil.log("");
				currentDownTaskId = taskId;
				InputStream input = null;
				RandomAccessFile raf = null; 
					BufferedInputStream in = null;
					try {
						// A URL without "http" returns with no message sent. Only the finally
						// block's log line runs.
						if(downApp.indexOf("http") == -1){
							return;
						}
						int alreadyDown = 0;
						//检查是否支持断点续传
						//获取服务器上一次请求的文件的大小，
						//如果文件的大小大于等于服务器上一次文件的大小，则说明已经下载完成 ，并且服务器返回的状态是支持断点续传的，这时候可以不下载了
						long tempSize = TaskInstallManager.getCachedLong(mContext, downApp);

						HttpClient client = new DefaultHttpClient();
						HttpGet get = new HttpGet(downApp);
						get.setHeader("Connection", "Keep-Alive");
						long requestStart = 0;
						// Resume happens only when a partial file exists and the cached total is
						// above 10000 bytes. For example, with a 500000-byte file the request asks
						// for Range "bytes=500000-". In any other case tempSize becomes 0 and the
						// download starts fresh.
						if(apkFile.exists() && apkFile.length() > 0 && tempSize > 10000){
							alreadyDown = (int)apkFile.length();
							requestStart = apkFile.length();
							get.setHeader("Range", "bytes=" + apkFile.length() + "-");							
						}else{
							tempSize = 0;
						}
						// When the file already reaches the cached total, no request is sent. For
						// example, a 2000000-byte file against a cached 2000000 counts as
						// complete: the flag is cleared and the task's done message is sent.
						if(alreadyDown >= tempSize && tempSize > 10000){
							TaskInstallManager.setDownloaded(mContext, taskId, false);
							LogUtil.log("已经下载完成 ");
							Message message = new Message();
							message.what = 0;
							if(type == 0 ){
								message.obj=new WallMessage(WallMessage.TYPE_APP,taskId,String.valueOf(taskId), buttonType);
							}else if(type == 1){
								message.obj = new WallMessage(WallMessage.TYPE_SIGN,taskId, String.valueOf(mtitle), buttonType);
							}else if(type == 3){
								message.obj = new WallMessage(WallMessage.TYPE_AWARD,taskId,String.valueOf(taskId), buttonType);
							}
							if(handler != null) {
				            handler.sendMessage(message);
							}
							return;
						}

						HttpResponse response = client.execute(get);
						HttpEntity entity = response.getEntity();
						Header[] allHeaders = response.getAllHeaders();		
						boolean isSupport = false;
						// Only the presence of an Accept-Ranges header is checked, not its value,
						// so any such header counts as support for resuming.
						for(Header header:allHeaders){
							String key = header.getName();
							String value = header.getValue();
							if("Accept-Ranges".equalsIgnoreCase(key)){
								isSupport = true;
								break;
							}
						} 
						//如果不支持断点续传，则删除本地文件重新下载
						if(isSupport == false){
							apkFile.delete();
							TaskInstallManager.removeCached(mContext, downApp);
							alreadyDown = 0;
							requestStart = 0;
						}
						// A ranged reply should be shorter than the cached total. With a total of
						// 2000000 and 500000 bytes on disk, a reply of 1500000 keeps resuming,
						// while a reply of 2000000 or more means the whole file was sent, so the
						// file is deleted and writing restarts at 0.
						if(entity.getContentLength() >= tempSize && tempSize > 0){
							apkFile.delete();
							TaskInstallManager.removeCached(mContext, downApp);
							requestStart = 0;
							alreadyDown = 0;
						}
						if(alreadyDown >= tempSize && tempSize > 10000){
							TaskInstallManager.setDownloaded(mContext, taskId, false);
							LogUtil.log("已经下载完成 2");
							Message message = new Message();
							message.what = 0;
							if(type == 0 ){
								message.obj=new WallMessage(WallMessage.TYPE_APP,taskId,String.valueOf(taskId), buttonType);
							}else if(type == 1){
								message.obj = new WallMessage(WallMessage.TYPE_SIGN,taskId, String.valueOf(mtitle), buttonType);
							}else if(type == 3){
								message.obj = new WallMessage(WallMessage.TYPE_AWARD,taskId,String.valueOf(taskId), buttonType);
							}

							if (handler != null) {
								handler.sendMessage(message);
							}
							return;
						}
						raf = new RandomAccessFile(apkFile.getAbsolutePath(), "rw");
						// Writing starts at requestStart, which is the existing file length when
						// resuming and 0 after any reset above, so new bytes follow the old ones.
						raf.seek(requestStart);			

						// The cached total is preferred for progress. On a fresh download the
						// reply length becomes the total and is cached for this URL so a later
						// call can resume.
						int totalLength = (int)(tempSize>0?tempSize:entity.getContentLength());
						if(tempSize <= 0){
							TaskInstallManager.putCachedLong(mContext, downApp, entity.getContentLength());
						}
						input=entity.getContent();
						byte b[] = new byte[1024];
						int temp = 0;
						in = new BufferedInputStream(input);
						while((temp = in.read(b))>0){
							alreadyDown +=temp;
							// The flag is checked after each 1024-byte read and before the write.
							// If it was cleared, the method returns without a message, and the
							// debug toast appears only while logging is enabled.
							if(!TaskInstallManager.isDownloaded(mContext, taskId)){
								if(LogUtil.debugEnabled){
									WallManager.getInstance(mContext).uiHelper.showToast("", ""+taskId+"");
								}
								return;
							}
							raf.write(b,0,temp);
							// Progress text is "downloaded,total", for example "501024,2000000".
							// It is sent only while the count has not passed the total.
							if(alreadyDown<=totalLength){
								Message message = new Message();
								message.what=0;
								message.obj=new WallMessage(WallMessage.TYPE_PROGRESS, taskId, new StringBuilder(alreadyDown+"").append(",").append(totalLength).toString(),buttonType);
							if(handler != null) {
					            handler.sendMessage(message);
							}
							}
						}
						// Completion sends the type-specific message first and only then clears
						// the download flag.
						if(alreadyDown >= totalLength){
							LogUtil.log("已经下载完成 3");
							Message message = new Message();
							message.what = 0;
							if(type == 0 ){
								message.obj=new WallMessage(WallMessage.TYPE_APP,taskId,String.valueOf(taskId), buttonType);
							}else if(type == 1){
								message.obj = new WallMessage(WallMessage.TYPE_SIGN,taskId, String.valueOf(mtitle), buttonType);
							}else if(type == 3){
								message.obj = new WallMessage(WallMessage.TYPE_AWARD,taskId,String.valueOf(taskId), buttonType);
							}
							if(handler != null) {
					            handler.sendMessage(message);
							}
							TaskInstallManager.setDownloaded(mContext, taskId, false);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
							// I/O failures clear the flag so the task can be started again, and
							// send a TYPE_FAILED message with retry text.
							TaskInstallManager.setDownloaded(mContext, taskId, false);
							Message message = new Message();
							 message.what=0; 
							 message.obj=new WallMessage(WallMessage.TYPE_FAILED,taskId,"下载失败,请重试", buttonType);
								if(handler != null) {
						            handler.sendMessage(message);
								}
							LogUtil.log("");
							e.printStackTrace();
					} catch (Exception e) {
						// Other exceptions send an empty TYPE_FAILED message but leave the
						// download flag as it was.
						Message message = new Message();
						 message.what=0; 
						 message.obj=new WallMessage(WallMessage.TYPE_FAILED,taskId,"", buttonType);
							if(handler != null) {
					            handler.sendMessage(message);
							}
						e.printStackTrace();
					} catch (AssertionError e) {
						TaskInstallManager.setDownloaded(mContext, taskId, false);
						Message message = new Message();
						 message.what=0; 
						 message.obj=new WallMessage(WallMessage.TYPE_FAILED,taskId,"下载失败,请重试", buttonType);
							if(handler != null) {
					            handler.sendMessage(message);
							}
						e.printStackTrace();
					}finally {
						// The buffered stream, the raw input and the file are closed in that
						// order, skipping any that were never opened because an earlier step
						// returned or threw.
						try {
							if(in != null)
								in.close();
							if(input != null)
								input.close();
							if(raf != null)
								raf.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						LogUtil.log("");
					}
		}
	}
	public static String getInstallFinishState(Context context,final int taskId){
		// Delegates to TaskInstallManager, which holds the stored install state for the task.
		return TaskInstallManager.getInstallData(context, taskId);
	}
	public static boolean getSignFinishState(Context context,String taskKey){
		// Delegates to TaskInstallManager with the caller's task key unchanged.
		return TaskInstallManager.isSignDataFinished(context, taskKey);
	}
}
