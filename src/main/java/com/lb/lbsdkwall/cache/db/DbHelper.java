package com.lb.lbsdkwall.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lb.lbsdkwall.cache.DeviceInfoCache;
import com.vellator.jh.wall.model.AdJhConfig;

/**
 * 初始化配置（getApp）的存储，表 lbDevApp，按 appId 一行
 */
public class DbHelper {
	public String tableName = "lbDevApp";
	DeviceInfoCache dbHolder;

	public DbHelper(DeviceInfoCache dbHolder) {
		this.dbHolder = dbHolder;
		SQLiteDatabase db = null;
		try {
			db = dbHolder.getWritableDb();
			db.execSQL("create TABLE IF NOT EXISTS " + tableName
					+ " ( id  varchar(64) PRIMARY KEY,pointRate  float(32),name  varchar(255),unit  varchar(64),updateTime  varchar(64) ) ");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHolder.closeQuietly(db, null);
		}
	}

	/** 没有该 appId 的配置时返回 null */
	public AdJhConfig getConfig(String appId) {
		AdJhConfig config = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = dbHolder.getReadableDb();
			c = db.rawQuery("select * from " + tableName + " where id = ?", new String[] { String.valueOf(appId) });
			if (c.moveToFirst()) {
				config = new AdJhConfig();
				config.setAppId(c.getString(c.getColumnIndex("id")));
				config.setPointRate(c.getFloat(c.getColumnIndex("pointRate")));
				config.setName(c.getString(c.getColumnIndex("name")));
				config.setUnit(c.getString(c.getColumnIndex("unit")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHolder.closeQuietly(db, c);
		}
		return config;
	}

	/** 返回 0 表示失败，1 修改，2 新增 */
	public int saveConfig(AdJhConfig config) {
		int result = 0;
		SQLiteDatabase db = null;
		try {
			db = dbHolder.getWritableDb();
			ContentValues values = new ContentValues();
			values.put("id", config.getAppId());
			values.put("pointRate", config.getPointRate());
			values.put("name", config.getName());
			values.put("unit", config.getUnit());
			values.put("updateTime", String.valueOf(System.currentTimeMillis()));
			if (db.update(tableName, values, "id = ?", new String[] { String.valueOf(config.getAppId()) }) == 0) {
				result = db.insert(tableName, null, values) == -1 ? 0 : 2;
			} else {
				result = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHolder.closeQuietly(db, null);
		}
		return result;
	}
}
