package com.elraro.xueshengzhuan.app;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elraro.xueshengzhuan.entity.UserInfo;
import com.vellator.jh.wall.MyApplication;

import java.io.Serializable;
import java.util.UUID;

/**
 * The application: keeps MyApplication's start-up and hands the stored values and the user on to
 * AppConfig.
 */
public class AppContext extends MyApplication {

    private AppConfig config;

    @Override
    public void onCreate() {
        super.onCreate();
        config = AppConfig.getAppConfig(this);
    }

    public int getInt(String key) {
        return config.getInt(key);
    }

    public long getLong(String key) {
        return config.getLong(key);
    }

    public float getFloat(String key) {
        return config.getFloat(key);
    }

    public String getString(String key) {
        return config.getString(key);
    }

    public boolean getBoolean(String key) {
        return config.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return config.getBoolean(key, defaultValue);
    }

    public void setString(String key, String value) {
        config.setString(key, value);
    }

    public void setInt(String key, int value) {
        config.setInt(key, value);
    }

    public void setLong(String key, long value) {
        config.setLong(key, value);
    }

    public void setFloat(String key, float value) {
        config.setFloat(key, value);
    }

    public void setBoolean(String key, boolean value) {
        config.setBoolean(key, value);
    }

    public void setObject(String key, Serializable object) {
        config.setObject(key, object);
    }

    public Object getObject(String key) {
        return config.getObject(key);
    }

    public void initUser(UserInfo userInfo) {
        config.initUser(userInfo);
    }

    public UserInfo getUserInfo() {
        return config.getUser();
    }

    public UserInfo jsonToUser(String taskInfoJson, String pointInfoJson, String userInfoJson) {
        return config.jsonToUser(taskInfoJson, pointInfoJson, userInfoJson);
    }

    public void updateUser(UserInfo userInfo) {
        config.updateUser(userInfo);
    }

    public void updateUserPointByExc(int count) {
        config.updateUserPointByExc(count);
    }

    /**
     * Stores the device's ids: imei (the android id, then a generated id kept from then on, where
     * the phone gives none), imsi, android_id and phone_model.
     */
    public void initDevice() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        String imsi = null;
        try {
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            // no phone permission
        }
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (imei == null || imei.length() == 0) {
            imei = androidId;
        }
        if (imei == null || imei.length() == 0) {
            imei = getString("imei");
        }
        if (imei == null || imei.length() == 0) {
            imei = UUID.randomUUID().toString().replace("-", "").substring(0, 15);
        }
        setString("imei", imei);
        setString("imsi", imsi == null ? "" : imsi);
        setString("android_id", androidId == null ? "" : androidId);
        setString("phone_model", Build.MODEL);
    }
}
