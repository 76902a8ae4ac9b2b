package com.lb.lbsdkwall.cache;

import android.content.Context;
import android.os.Build;

import com.lb.lbsdkwall.cache.db.AdTaskDao;
import com.lb.lbsdkwall.cache.db.DbHelper;
import com.lb.lbsdkwall.util.UIHelper;
import com.vellator.jh.wall.util.CacheDirUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton holding the application context and a UIHelper; callers reach the device
 * cache and task DAO through it.
 */
public class WallManager {

	public static WallManager instance;

	final boolean sdkAtLeast14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	AtomicInteger refCount = new AtomicInteger(0);
	public UIHelper uiHelper;

	Context context;

	/**
	 * The UIHelper is built only on the first call, from that call's context, but the stored
	 * context is replaced on every call, and the pkg folder is prepared every time too.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new WallManager();
			instance.uiHelper = new UIHelper(context);
		}
		instance.context = context.getApplicationContext();
		CacheDirUtil.getDiskCachePath(instance.context, "pkg");
	}

	/**
	 * Calls init on every access, so each lookup re-prepares the pkg folder and re-stores the
	 * application context.
	 */
	public static WallManager getInstance(Context context) {
		init(context);
		return instance;
	}

	public DeviceInfoCache getDbHelper(){
		return DeviceInfoCache.getInstance(context);
	}

	public DeviceInfoCache getPrefs(){
		return getDbHelper();
	}

	public void saveValue(String key ,String value){
		DeviceInfoCache.getInstance(context).putString(key, value);
	}

	public DbHelper getTaskInfo(){
		return DeviceInfoCache.getInstance(context).getConfigDao();
	}

	public AdTaskDao getAdTaskDao(){
		return DeviceInfoCache.getInstance(context).getHelperPrefs();
	}

	public String getValue(String key){
		return DeviceInfoCache.getInstance(context).getString(key);
	}

	public String getStatus() {
		String deviceId = DeviceInfoCache.getInstance(context).getOrCreateDeviceId();
		return deviceId;
	}

}
