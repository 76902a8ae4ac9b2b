/*
 * Launch screen that prepares device and session state, checks connectivity, signs the device in
 * to the backend and then opens ActHome. onCreate clears cached session values in
 * helper.appContext, makes sure two audio files exist under StoragePaths.root, and builds a layout
 * that shows either a static background or a splash-ad area with a skip button. It then runs
 * checkNetworkAndInit and starts a background fetch thread. For accepted devices,
 * checkNetworkAndInit stores network and device identifiers, loads channel config and starts
 * SystemInitTask on a worker thread. loginAsVisitor and handleLoginResult run the login or
 * registration requests and record the outcome in jumpType, which checkJump and jumpHomeDirect
 * read to decide navigation; retryPending lets a later touch rerun setup after a failure.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.elraro.xueshengzhuan.appupdate.DownloadService;
import com.elraro.xueshengzhuan.signature.SignatureHelper;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DialogViews;
import com.elraro.xueshengzhuan.util.JsonUtils;
import com.elraro.xueshengzhuan.util.OptionAdapter;
import com.elraro.xueshengzhuan.util.SignUtil;
import com.elraro.xueshengzhuan.util.SimInfo;
import com.elraro.xueshengzhuan.util.StoragePaths;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActCover extends ActBase {
	

	SplashAD splashAd;

	ViewGroup bannerLayout;

	TextView skipButton;
	ActivityHelper helper;

	/**
	 * Outcome code, where -1 means undecided. Values set here: 2 means go home, 3 no network, 4
	 * system failure, 5 login failure, 7 message dialog; only 2 leads to navigation.
	 */
	int jumpType = -1;
	public OptionAdapter receiverHolder;
	long startTime;

	float density;
	/**
	 * Passed as the DownUrl extra when onActivityResult starts DownloadService.
	 */
	String downloadUrl = "";
	String inviteCode = "0";


	public String userToken = "";

	public String userId = "";


	GLSurfaceView glView;
	RelativeLayout glLayout;

	String spareText;
	String placeholderText;
	int spareCounter;
	int countdownSeconds = 3;
	private GLSurfaceView.Renderer renderer = new CoverSurfaceRenderer(this);

	/**
	 * Set after a failed login or after an update download starts; the next touch-down consumes it
	 * and runs setup again.
	 */
	public Boolean retryPending = false;

	/**
	 * Becomes true once loadChannelConfig has run, so a retry can go straight to login instead of
	 * repeating the network and device checks.
	 */
	boolean configLoaded = false;
	String statusText;
	int statusBarHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only when this activity is the root of its task; any other instance finishes at
		// once and does no setup.
		if (!isTaskRoot())
		{
			finish();
			return;
		}
		startTime = System.currentTimeMillis();
		density = getResources().getDisplayMetrics().density;
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setDebugMode(false);

		helper = new ActivityHelper(this);

		statusBarHeight = AppUtils.getStatusBarHeight(this);

		// Clears the cached plugin object and both cookies so every cold start needs a fresh
		// login; handleLoginResult writes "cookie" again on success.
		helper.appContext.setObject("PluginBean", null);
		helper.appContext.setString("cookie", "");
		helper.appContext.setString("cookie1", "");

		helper.appContext.setInt("tab_index", 1);

		ensureAudioFile();

		// The asset is copied only when the file is missing. If the copy throws, "xiuxiupath" is
		// left unset for this run.
		File f1 = new File(StoragePaths.root + "SendingData.wav");
		if (!f1.exists()) {
			try {
				copyAsset("SendingData.wav","SendingData.wav");
				helper.appContext.setString("xiuxiupath" ,   StoragePaths.root + "SendingData.wav");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			helper.appContext.setString("xiuxiupath"  ,    StoragePaths.root + "SendingData.wav" );
		}


		// glLayout is created inside buildLayout, so the GL view can only be added after this
		// call.
		setContentView(buildLayout());

		helper.appContext.initDevice();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			glView = new GLSurfaceView(this);
			glView.setRenderer(renderer);
			glLayout.addView(glView);
		}
		// The shortcut is created only while the IsSetShortcut flag is unset.
		if (!helper.appContext.getBoolean("IsSetShortcut")) {
			helper.createShortcut(this);
		}

		checkNetworkAndInit();
		startBackgroundTask();

		skipButton.setOnClickListener(new CoverSkipClickListener(this));
	}

	private void startBackgroundTask() {
		new Thread(new KpFetchRunnable(this)).start();
	}

	/**
	 * While no outcome exists (-1), it re-posts message 2 to jumpHandler every 1000 ms, polling
	 * until login finishes. On 2 it opens ActHome; any other value is only logged, and the screen
	 * stays up.
	 */
	final void checkJump() {
		if (jumpType != -1) {
			if (jumpType == 2) {
				startActivity(new Intent(this, ActHome.class));
				finish();
			} else {
				AppUtils.logDebug("jumpType:" + jumpType);
			}
		} else {
			jumpHandler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	/**
	 * Sizes are dp values multiplied by density. At density 2.0 the skip button is 192 px wide,
	 * with a 32 px right margin and a top margin of the status bar height plus 6 px.
	 */
	private View buildLayout() {
		int w = getResources().getDisplayMetrics().widthPixels;

		RelativeLayout container = new RelativeLayout(this);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		glLayout = new RelativeLayout(this);
		glLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		container.addView(glLayout);
		glLayout.setVisibility(View.GONE);

		skipButton = new TextView(this);
		skipButton.setId(12);
		RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams((int) (96.0F *density ), RelativeLayout.LayoutParams.WRAP_CONTENT);
		skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		skipParams.rightMargin = (int) (16.0F * density);
		// The status bar height is added to the top margin so the button sits below the bar.
		skipParams.topMargin = statusBarHeight + (int) (3.0F *density);
		skipButton.setLayoutParams(skipParams);
		skipButton.setGravity(Gravity.CENTER);
		skipButton.setTextColor(Color.WHITE);


		skipButton.setPadding((int) (8.0F *density), (int) (3.0F *density), (int) (8.0F *density), (int) (3.0F *density));
		skipButton.setTextSize(14.0F);

		container.addView(skipButton);


		// Uses the key show_openBanner with a window of 5 * 60000 = 300000 ms. When checkThrottle
		// returns false, only the static loading_1 background is shown and the skip button is
		// hidden. bannerShown, set here, later decides whether jumpHomeDirect navigates at once.
		if (!AppUtils.checkThrottle(helper, "show_openBanner", 5 * 60000)) {
			//不显示开屏广告
			container.setBackgroundResource(R.drawable.loading_1);
			bannerShown = false;
			skipButton.setVisibility(View.GONE);
		}else{
			bannerShown = true;
			skipButton.setVisibility(View.VISIBLE);
			//显示开屏广告
			bannerLayout = new FrameLayout(this);
			RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Id 11 belongs to the bottom image added further down; RelativeLayout resolves this
			// rule at layout time, so the order of adding does not matter.
			bannerParams.addRule(RelativeLayout.ABOVE, 11);
			bannerLayout.setLayoutParams(bannerParams);
			container.addView(bannerLayout);

			// The banner frame is added after the skip button and would otherwise draw over it.
			skipButton.bringToFront();

			ImageView bottomImage = new ImageView(this);
			bottomImage.setImageResource(R.drawable.xsz_bottombanner);
			// The height keeps a 720:260 ratio to the screen width. For example, a 1080 px wide
			// screen gives 260 * 1080 / 720 = 390 px.
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (260.0F * w / 720.0F));
			imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomImage.setLayoutParams(imgParams);
			bottomImage.setId(11);
			container.addView(bottomImage);
		}

		return container;
	}

	boolean bannerShown;


	/**
	 * The size comes from available() on a fresh stream. Any exception returns 0, so an unreadable
	 * file counts as empty.
	 */
	private int getFileSize(File file) {
		int result = 0;
		try {
			FileInputStream fis = new FileInputStream(file);
			result = fis.available();
			fis.close();
		} catch (Exception e) {
		}
		return result;
	}

	private void ensureAudioFile() {
		File audioFile = new File(StoragePaths.root + "money_receive.mp3");
		// An existing file smaller than 28884 bytes is deleted, so the check below downloads it
		// again on a worker thread.
		if (audioFile.exists() && getFileSize(audioFile) < 28884) {
			audioFile.delete();
		}
		if (!audioFile.exists()) {
			new Thread(new Mp3DownloadRunnable(this)).start();
		}
	}


	/**
	 * Copies in 1 KB chunks and stops when read returns 0 or -1. The target path is
	 * StoragePaths.root plus targetName.
	 */
	private void copyAsset(String assetName, String targetName) throws IOException {
		OutputStream os = new FileOutputStream(StoragePaths.root + targetName);
		InputStream is  = getAssets().open(assetName);
		byte[] buf = new byte[1024];
		int count=is.read(buf);
		while(count>0){
			os.write(buf, 0, count);
			count=is.read(buf);
		}
		os.flush();
		is.close();
		os.close();
	}

	Handler jumpHandler = new CoverCountdownHandler(this);

	SplashADListener splashListener = new CoverSplashListener(this);

	/**
	 * With no active network type, it shows a dialog whose Check and Exit buttons come from ids 2
	 * and 3 of the notice view, and sets jumpType to 3. Otherwise it records identifiers and
	 * decides whether to log in.
	 */
	private void checkNetworkAndInit() {
		if (AppUtils.isEmpty(AppUtils.getActiveNetworkType(this))) {
			//无网络,提示用户检测网络是否可用
			View dialogContent = DialogViews.buildNoticeDialog(this, true);

			Dialog networkDialog = helper.buildDialog("",
					"非常抱歉！检测到当前设备已失去网络连接，请检查并连接网络后在打开本应用。", "", dialogContent, false, true, false);
			TextView checkButton = (TextView) dialogContent.findViewById(2);
			checkButton.setText("检查");
			TextView exitButton = (TextView) dialogContent.findViewById(3);
			exitButton.setText("退出");
			checkButton.setOnClickListener(new CoverDismissListener(this, networkDialog)); // 检查
			exitButton.setOnClickListener(new DialogCancelClickListener(this, networkDialog));     // 退出
			networkDialog.show();
			jumpType = 3;
		}else{
			String errorMsg = "";
			String macSsid1 = "";
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				macSsid1 = wifiInfo.getMacAddress();
				String wifiName = wifiInfo.getSSID();
				helper.appContext.setString("mac", macSsid1);
				if (wifiName != null) {
					// getSSID can return the name in double quotes, and ScanResult.SSID has none,
					// so the quotes are removed before comparing.
					wifiName = wifiName.replace("\"", "");
					List<ScanResult> list = wifiManager.getScanResults();
					if (list != null) {
						Iterator<ScanResult> iterators = list.iterator();
						ScanResult scanResult;
						while (iterators.hasNext()) {
							scanResult = iterators.next();
							// Each scan result with the connected SSID overwrites "net", so with
							// several access points the last match wins, for example
							// "WIFI_home_aa:bb:...".
							if (wifiName.equals(scanResult.SSID)) {
								helper.appContext.setString("net", "WIFI_" + scanResult.SSID + "_" + scanResult.BSSID);
							}
						}
					}
				} else {
					// Without an SSID, "_" plus the MAC is appended to whatever "net" already
					// holds.
					helper.appContext.setString("net", helper.appContext.getString("net") +
							"_" + macSsid1);
				}
			} else {
				helper.appContext.setString("mac", "unknow000");
			}
			String appSignStr = new SignatureHelper(this).getSignature(getPackageName());
			helper.appContext.setString("appSign", appSignStr);
			helper.appContext.setBoolean("isGuideNewUser", false);
			AppUtils.logDebug("appSignStr="+appSignStr);
			String imei = helper.appContext.getString("imei");
			String imsi = helper.appContext.getString("imsi");
			String phone_model = helper.appContext.getString("phone_model");
			SimInfo simInfo = SimInfo.getInstance(this);
			simInfo.load();
			String imsi2 = simInfo.getImsi();
			AppUtils.logDebug("imsi2="+imsi2);

			// Login starts only when an IMEI exists and either no IMSI is known, or the IMSI
			// checked (the first SIM's when present, else imsi2) does not start with 31026 and the
			// model contains neither "sdk" nor "Emulator". In every other branch nothing is
			// started.
			if (!AppUtils.isEmpty(imei)){
				//case 1:可获取到IMEI值
				if (AppUtils.isEmpty(imsi) && AppUtils.isEmpty(imsi2)){
					//1-1:获取不到IMSI值
					helper.appContext.setString("imsi", "");
					loadChannelConfig();
					startLogin();
				}else{
					//1-2:获取到IMSI值
					if (!AppUtils.isEmpty(imsi)){
						if (imsi.startsWith("31026")){
							errorMsg = "";
						} else {
							if (phone_model.indexOf("sdk") != -1 || phone_model.indexOf("Emulator") != -1){
								errorMsg = "";
							}else{
								loadChannelConfig();
								startLogin();
							}
						}
					} else if (!AppUtils.isEmpty(imsi2)){
						//获取到第二个SIM卡IMSI
						if (imsi2.startsWith("31026")){
							errorMsg = "";
						}else{
							if (phone_model.indexOf("sdk") != -1 || phone_model.indexOf("Emulator") != -1){
								errorMsg = "";
							}else{
								loadChannelConfig();
								startLogin();
							}
						}
					}else{
						//第二个SIM卡没有IMSI
						loadChannelConfig();
						startLogin();
					}
				}
			} else {
				errorMsg = "";
			}

			// jumpType 7 and the dialog apply only when a branch above sets a non-empty message.
			if (!AppUtils.isEmpty(errorMsg)){
				jumpType = 7;
				showMessageDialog(errorMsg);
			}
		}
	}

	/**
	 * Reads the channel_info, umeng_channel and config entries through AppUtils.readMetaInfEntry.
	 */
	private void loadChannelConfig() {

		String channelInfo = AppUtils.readMetaInfEntry(this, "channel_info");
		helper.appContext.setString("referer", channelInfo);

		String mtaChannel = AppUtils.readMetaInfEntry(this, "umeng_channel");
		if (AppUtils.isNullOrEmpty(mtaChannel)) {
			mtaChannel = "official_website";
		}
		// The analytics channel is the channel name joined directly to the version name, for
		// example "official_website" plus "1.2" gives "official_website1.2".
		AnalyticsConfig.setChannel(new StringBuilder(String.valueOf(mtaChannel)).append(AppUtils.getVersionName(this)).toString());


		String configStr = AppUtils.readMetaInfEntry(this, "config");
		int hour = JsonUtils.getInt(configStr, "hour");
		int minute = JsonUtils.getInt(configStr, "minute");
		// Missing or non-positive values fall back to 19:30, so a configured minute of 0 is stored
		// as 30.
		if (hour <= 0) hour = 19;
		if (minute <= 0) minute = 30;

		helper.appContext.setInt("", hour);
		helper.appContext.setInt("qhb_minute", minute);


		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int w = displayMetrics.widthPixels;
		int h = displayMetrics.heightPixels;
		float den = displayMetrics.density;

		// Screen metrics are cached here along with the status bar height for later lookups.
		helper.appContext.setInt("screen_width", w);
		helper.appContext.setInt("screen_height", h);
		helper.appContext.setString("density", String.valueOf(den));
		helper.appContext.setInt("statusbar_height", statusBarHeight);

		configLoaded = true;
	}

	/**
	 * SystemInitTask runs on a new thread, so this method returns at once.
	 */
	private void startLogin() {
		new Thread(new SystemInitTask(this)).start();
	}





	private void showMessageDialog(String message) {
		View msgView = DialogViews.buildNoticeDialog(this, false);
		Dialog dialog = helper.buildDialog("", message, getString(R.string.ok), msgView, false, true, true);
		dialog.show();
	}

	/**
	 * Only a touch-down while retryPending is set triggers a retry. The flag is cleared first so
	 * repeated taps start one retry, and setup reruns in full if the config was never loaded.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (retryPending) {
				retryPending = false;
				if (configLoaded) {
					startLogin();
				} else {
					checkNetworkAndInit();
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1: result 1 starts DownloadService with downloadUrl and marks a retry
		// pending; result 2 closes the screen.
		if (requestCode == 1) {
			if (resultCode == 1) {
				retryPending = true;
				Intent updateIntent = new Intent(this, DownloadService.class);
				updateIntent.putExtra("DownUrl", downloadUrl);
				updateIntent.putExtra("ApkName", "");
				updateIntent.putExtra("isShowProDialog", true);
				updateIntent.putExtra("isDeleteExist", true);
				startService(updateIntent);
			} else if (resultCode == 2) {
				finish();
			}
		}
	}



	/**
	 * Records the go-home outcome. Without a splash ad it navigates at once; otherwise navigation
	 * is left to checkJump.
	 */
	private void jumpHomeDirect() {
		jumpType = 2;


		if (!bannerShown) {
			startActivity(new Intent(this, ActHome.class));
			finish();
		}
	}



	/**
	 * Tries three sources in order: the URL-encoded JSON file sys/sys_info/visitor, then the
	 * "visitor" preference, then the stored imei. Malformed JSON falls through to the next source.
	 */
	final void loginAsVisitor() {
		// case 1: 优先从手机本地文件中读取游客信息
		String visitorData = AppUtils.readFile(StoragePaths.root +
				"sys/sys_info/visitor");
		if (!AppUtils.isNullOrEmpty(visitorData)) {
			String decodedVisitor = URLDecoder.decode(visitorData);
			try {
				JSONObject visitorList = new JSONObject(decodedVisitor);
				String imei = visitorList.optString("imei");
				String openId = visitorList.optString("openId");
				handleLoginResult(imei, openId);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// case 2: 如果手机本地文件中的游客信息不可用，则再从sp文件中读取游客信息
		String localVisitor = helper.appContext.getString("visitor");
		if (!AppUtils.isNullOrEmpty(localVisitor)) {
			try {
				JSONObject visitorList = new JSONObject(localVisitor);
				String imei = visitorList.optString("imei");
				String openId = visitorList.optString("openId");
				handleLoginResult(imei, openId);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// case 3: 两处都没有游客信息时，使用imei或序列号文件中的值登录
		String loginImei = helper.appContext.getString("imei");
		File file = new File(StoragePaths.root +
				"sys/sys_info/serial_number2");
		if (file.exists()) {
			String imeis = AppUtils.readFile(StoragePaths.root +
					"sys/sys_info/serial_number2");
			// For a file holding "A,B,C" the login IMEI becomes "A". With fewer than three fields,
			// such as "A,B", the stored imei is kept.
			String[] ims = imeis.split(",");
			if (ims.length >= 3) {
				loginImei = ims[0];
			}
		}
		handleLoginResult(loginImei, "");
	}

	private void handleLoginResult(String imei, String openId) {
		long time = System.currentTimeMillis();
		HashMap<String, String> loginParams = new HashMap<String, String>();
		String signature = "";
		// The timestamp sent is the current time minus the stored "shijiancha" offset. The
		// signature covers openId, imei and that timestamp joined without separators, for example
		// openId "", imei "123" and timestamp 1000 sign "1231000".
		long shijiancha = System.currentTimeMillis()
				- helper.appContext.getLong("shijiancha");
		signature = SignUtil.sign(openId+""+imei+""+shijiancha);
		loginParams.put("openId", openId);
		loginParams.put("imei", imei);
		loginParams.put("sign", signature);
		loginParams.put("timestamp", String.valueOf(shijiancha));

		// ret[0] is checked for a token= cookie and ret[1] is parsed as the JSON body holding code
		// and msg.
		String[] ret = helper.apiHelper.signRequest("/mobile/system/lgn",
				loginParams);
		AppUtils.logDebug("封面用账号密码登录结果：" + ret[1]);
		int code = JsonUtils.getInt(ret[1], "code");
		// Code 1 with a token cookie stores the cookie, refreshes user info and goes home. Code
		// 1001 registers the device through reg2, and any other code clears UserId and openId and
		// shows the error.
		if (code == 1) {
			if (ret[0].indexOf("token=") != -1) {
				helper.appContext.setString("cookie", ret[0]);
				boolean updateResult = AppUtils
						.refreshUserInfo(this);
				if (updateResult) {
					jumpHomeDirect();
				} else {
					jumpType = 5;
					helper.showErrorDialog("");
				}
			} else {
				jumpType = 5;
				helper.showDialogOnUi("",
						"检测到您的网络存在异常，请检查", R.string.ok, false);
				retryPending = true;
			}
		} else {
			if (code == 1001) {
				// 注册
				time = System.currentTimeMillis();
				loginParams = new HashMap<String, String>();
				signature = "";
				shijiancha = System.currentTimeMillis()
						- helper.appContext.getLong("shijiancha");
				// Registration signs only imei plus timestamp, because openId is sent empty.
				signature = SignUtil.sign("" + imei + ""
						+ shijiancha );
				loginParams.put("openId", "");
				loginParams.put("imei", imei);
				loginParams.put("spreadId", "");
				loginParams.put("marketId", "0");
				loginParams.put("nickname", "");
				loginParams.put("headimg", "");
				loginParams.put("", "0");
				loginParams.put("imsi", helper.appContext
						.getString("imsi"));
				loginParams.put("androidId", helper.appContext
						.getString("android_id"));
				loginParams.put("device",
						AppUtils.getUserAgent(this));
				loginParams.put("mac",
						helper.appContext.getString("mac"));
				loginParams.put("wifi",
						helper.appContext.getString("net"));
				loginParams.put("address", "");
				loginParams.put("sign", signature);
				loginParams.put("timestamp", String.valueOf(shijiancha));
				String channel = helper.appContext
						.getString("referer");
				// inviteId is added only when the referer channel is non-empty and not "0".
				if (!AppUtils.isNullOrEmpty(channel)
						&& !"0".equals(channel)) {
					loginParams.put("inviteId", channel);
				}
				ret = helper.apiHelper.signRequest(
						"/mobile/system/reg2", loginParams);
				code = JsonUtils.getInt(ret[1], "code");
				if (code == 1) {
					if (ret[0].indexOf("token=") != -1) {
						// The saved JSON holds the imei and openId keys that loginAsVisitor reads
						// back, so the next start logs in without registering again.
						String visitorStr = new JSONObject(loginParams).toString();
						// 游客信息保存至本地文件和sp数据库
						helper.appContext.setString("visitor", visitorStr);
						String encVisitorStr = visitorStr;
						// The file copy is URL-encoded to match the URLDecoder step in
						// loginAsVisitor; if encoding fails, the raw string is written.
						try {
							encVisitorStr = URLEncoder.encode(encVisitorStr);
						} catch (Exception e) {
				        }
						AppUtils.writeSysInfoFile("visitor", encVisitorStr,
								false);
						helper.appContext.setString(
								"cookie", ret[0]);
						helper.appContext.setString("openId", "");
						boolean updateResult = AppUtils
								.refreshUserInfo(this);
						if (updateResult) {
							jumpHomeDirect();
						} else {
							jumpType = 5;
							helper.showErrorDialog("");
						}
					} else {
						jumpType = 5;
						helper.showDialogOnUi("",
								"检测到您的网络存在异常，请检查", R.string.ok, false);
					}
				} else {
					jumpType = 5;
					String msg = JsonUtils.getString(ret[1], "msg");
					if (msg.indexOf("") != -1) {
						helper.showDialogOnUi("",
								"", R.string.ok, true);
					} else if (!AppUtils.isNullOrEmpty(msg)) {
						helper.showDialogOnUi("", msg, R.string.ok,
								false);
					} else {
						jumpType = 4;
						helper.showDialogOnUi("",
								"系统出现故障，请稍后再试吧！", R.string.ok, false);
					}
				}
			} else {
				// Clearing these values keeps a failed login from leaving the previous account's
				// identity in place.
				helper.appContext.setString("UserId", "");
				helper.appContext.setString("openId", "");
				String msg = JsonUtils.getString(ret[1], "msg");
				if (!TextUtils.isEmpty(msg)) {
					jumpType = 5;
					helper.showErrorDialog(msg);
				} else {
					jumpType = 4;
					helper.showErrorDialog("");
				}
                // 系统初始化失败，等待用户重新操作，可重新进行初始化操作
                retryPending = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only when receiverHolder holds a receiver, so a screen that finished early
		// in onCreate does not unregister anything.
		if (receiverHolder != null && receiverHolder.receiver != null) {
			unregisterReceiver(receiverHolder.receiver);
		}
	}
}
