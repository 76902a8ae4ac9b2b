package com.lb.lbsdkwall.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.lb.lbsdkwall.cache.db.AdTaskDao;
import com.lb.lbsdkwall.cache.db.DbHelper;
import com.lb.lbsdkwall.cache.db.TaskSignDao;

import java.util.UUID;

/**
 * SDK的本地存储：键值（SharedPreferences lbwall，取不到的字符串为""），带过期时间的缓存，
 * 设备信息，以及任务表所在的数据库（com.vellator.jh.wall.core.DbHelper）。
 */
public class DeviceInfoCache {

	private static DeviceInfoCache instance;

	private final Context context;
	private final SharedPreferences prefs;
	private DbHelper configDao;
	private AdTaskDao adTaskDao;
	private TaskSignDao signDao;

	private DeviceInfoCache(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("lbwall", Context.MODE_PRIVATE);
	}

	public static synchronized DeviceInfoCache getInstance(Context context) {
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		if (instance == null) {
			instance = new DeviceInfoCache(app);
		}
		return instance;
	}

	// ---------- 键值 ----------
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void removeValue(String key) {
		prefs.edit().remove(key).remove(key + "#expire").commit();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0L);
	}

	// ---------- 过期缓存 ----------
	/** 保存 seconds 秒内有效的值 */
	public void putStringExpiring(String key, String value, int seconds) {
		prefs.edit().putString(key, value).putLong(key + "#expire", System.currentTimeMillis() + seconds * 1000L).commit();
	}

	/** 未过期的值，没有或已过期返回 null */
	public String getCache(String key) {
		if (prefs.getLong(key + "#expire", 0L) < System.currentTimeMillis()) {
			return null;
		}
		return prefs.getString(key, null);
	}

	// ---------- 设备信息 ----------
	public String getOrCreateDeviceId() {
		String id = prefs.getString("lbwall_device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			putString("lbwall_device_id", id);
		}
		return id;
	}

	@SuppressLint({ "HardwareIds", "MissingPermission" })
	public String getImei() {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei != null && imei.length() > 0) {
				return imei;
			}
		} catch (Exception e) {
			// 无权限时用本机生成的标识
		}
		return getOrCreateDeviceId();
	}

	@SuppressLint({ "HardwareIds", "MissingPermission" })
	public String getImsi() {
		try {
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint("HardwareIds")
	public String getAndroidId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 当前网络类型，如 WIFI、MOBILE，无网络为 "" */
	public String getNetType() {
		NetworkInfo info = activeNetwork();
		return info == null ? "" : info.getTypeName();
	}

	/** 是否连着wifi："1" 或 "0" */
	public String getWifi() {
		NetworkInfo info = activeNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "0";
	}

	private NetworkInfo activeNetwork() {
		try {
			return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	public String getPhoneModel() {
		return prefs.getString("lbwall_phone_model", Build.MODEL);
	}

	public void setPhoneModel(String phoneModel) {
		putString("lbwall_phone_model", phoneModel);
	}

	public String getPhoneModelVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 宽x高 */
	public String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	@SuppressLint("HardwareIds")
	public String getMacAddress() {
		try {
			String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public long getUserPoint() {
		return getLong("user_point");
	}

	public void saveUserPoint(long point) {
		putLong("user_point", point);
	}

	// ---------- 数据库 ----------
	public SQLiteDatabase getWritableDb() {
		return com.vellator.jh.wall.core.DbHelper.getInstance(context).openWritableDatabase();
	}

	public SQLiteDatabase getReadableDb() {
		return com.vellator.jh.wall.core.DbHelper.getInstance(context).openReadableDatabase();
	}

	public void closeQuietly(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			com.vellator.jh.wall.core.DbHelper.getInstance(context).closeDatabase();
		}
	}

	public synchronized DbHelper getConfigDao() {
		if (configDao == null) {
			configDao = new DbHelper(this);
		}
		return configDao;
	}

	public synchronized AdTaskDao getHelperPrefs() {
		if (adTaskDao == null) {
			adTaskDao = new AdTaskDao(this);
		}
		return adTaskDao;
	}

	public synchronized TaskSignDao getSignDao() {
		if (signDao == null) {
			signDao = new TaskSignDao(this);
		}
		return signDao;
	}
}
