package com.vellator.jh.wall.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.vellator.jh.wall.core.dao.AdConfigCache;
import com.vellator.jh.wall.core.dao.AdPositionDao;
import com.vellator.jh.wall.core.dao.CompensationDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地键值缓存（可设有效期，单位秒），并提供 jh2wall.db 的连接和各个 DAO。
 */
public class KeyValueStore {

    private static KeyValueStore instance = null;

    Context context;

    SharedPreferences values;

    /**
     * 各键的过期时间（毫秒时间戳），没有记录的键不过期
     */
    SharedPreferences expires;

    private KeyValueStore(Context context) {
        this.context = context;
        values = context.getSharedPreferences("jh2wall", Context.MODE_PRIVATE);
        expires = context.getSharedPreferences("jh2wall_expire", Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清除已过期的缓存
     */
    public void init() {
        for (String key : expires.getAll().keySet()) {
            isExpired(key);
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        return DbHelper.getInstance(context).openWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return DbHelper.getInstance(context).openReadableDatabase();
    }

    public void closeDatabase(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            DbHelper.getInstance(context).closeDatabase();
        }
    }

    public AdConfigCache getAppDao() {
        return new AdConfigCache(this);
    }

    public AdPositionDao getConfigManager() {
        return new AdPositionDao(this);
    }

    public CompensationDao getStatsManager() {
        return new CompensationDao(this);
    }

    public void putString(String key, String value) {
        values.edit().putString(key, value).commit();
        expires.edit().remove(key).commit();
    }

    /**
     * 缓存一个值，seconds 秒后失效
     */
    public void put(String key, String value, int seconds) {
        values.edit().putString(key, value).commit();
        expires.edit().putLong(key, System.currentTimeMillis() + seconds * 1000L).commit();
    }

    /**
     * 没有或已过期时返回 null
     */
    public String getString(String key) {
        if (isExpired(key)) {
            return null;
        }
        return values.getString(key, null);
    }

    public void remove(String key) {
        values.edit().remove(key).commit();
        expires.edit().remove(key).commit();
    }

    public void putLong(String key, long value) {
        values.edit().putString(key, String.valueOf(value)).commit();
    }

    public long getLong(String key) {
        String value = getString(key);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putBoolean(String key, boolean value) {
        values.edit().putString(key, String.valueOf(value)).commit();
    }

    public boolean getBoolean(String key) {
        return "true".equals(getString(key));
    }

    /**
     * 缓存一个可序列化对象，seconds 秒后失效
     */
    public void putObject(String key, Serializable value, int seconds) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObject(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isExpired(String key) {
        long expire = expires.getLong(key, 0);
        if (expire > 0 && expire < System.currentTimeMillis()) {
            remove(key);
            return true;
        }
        return false;
    }
}
