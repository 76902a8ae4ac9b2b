/*
 * Persists one aggregation config (AdJhConfig) in a SQLite table reached through KeyValueStore and
 * reads the most recently saved one back. The constructor creates the table before any query runs.
 * saveOrUpdate writes a row keyed by app id and stamps it with the current time, and queryLatest
 * rebuilds an AdJhConfig from the newest row. Each method opens its own database handle and hands
 * it to KeyValueStore.closeDatabase in a finally block. Exceptions are printed and swallowed, so
 * callers see only a null or 0 result on failure.
 */
package com.vellator.jh.wall.core.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellator.jh.wall.core.KeyValueStore;
import com.vellator.jh.wall.model.AdJhConfig;

/**
 * 聚合配置的数据库存储
 *
 */
public class AdConfigCache {

    KeyValueStore dbManager;

    /**
     * The table name is read on every call, so changing it after construction points the queries
     * at a table createTable never made.
     */
    public String tableName = "devApp2";

    /**
     * Creates the table right away so the other methods work on a fresh install without a separate
     * setup call.
     */
    public AdConfigCache(KeyValueStore dbManager) {
        this.dbManager = dbManager;
        createTable();
    }

    public void createTable() {
        SQLiteDatabase db = null;

        try {
            db = dbManager.getWritableDatabase();
            // IF NOT EXISTS turns repeated construction into a no-op on an existing table; these
            // column names must match the keys used in saveOrUpdate and queryLatest.
            db.execSQL("create TABLE IF NOT EXISTS "
                    + tableName
                    + " ( id  varchar(64) PRIMARY KEY,pointRate  float(32),name  varchar(255),callType  int(11),callUrl  varchar(255),unit  varchar(64),updateTime  varchar(64),juheOrder  varchar(64),jhPageSize  varchar(32),blacklist  varchar(8000),whitelist  varchar(8000) ) ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dbManager.closeDatabase(db, null);
        }
    }

    /**
     * Returns the config from the row with the greatest updateTime, or null when the table is
     * empty or the read throws.
     */
    public AdJhConfig queryLatest() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        AdJhConfig config = null;

        try {
            db = dbManager.getReadableDatabase();
            String sql = "select * from " + tableName + " order by  updateTime  desc";
            cursor = db.rawQuery(sql, null);

            // moveToFirst is false on an empty result, which leaves config null; only the first
            // row, the newest, is read.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                float pointRate = cursor.getFloat(cursor.getColumnIndex("pointRate"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int callType = cursor.getInt(cursor.getColumnIndex("callType"));
                String callUrl = cursor.getString(cursor.getColumnIndex("callUrl"));
                String unit = cursor.getString(cursor.getColumnIndex("unit"));
                String juheOrder = cursor.getString(cursor.getColumnIndex("juheOrder"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                String jhPageSize = cursor.getString(cursor.getColumnIndex("jhPageSize"));
                String blacklist = cursor.getString(cursor.getColumnIndex("blacklist"));
                String whitelist = cursor.getString(cursor.getColumnIndex("whitelist"));
                config = new AdJhConfig();
                config.setAppId(id);
                config.setPointRate(pointRate);
                config.setName(name);
                config.setCallType(callType);
                config.setCallUrl(callUrl);
                config.setUnit(unit);
                config.setJuheOrder(juheOrder);
                // These setters also parse their strings into the per-channel tables, so the
                // returned object is ready for getPageSizeFor and the list checks.
                config.setPageSizeConfig(jhPageSize);
                config.setBlacklist(blacklist);
                config.setWhitelist(whitelist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dbManager.closeDatabase(db, cursor);
        }

        return config;
    }

    /**
     * Upserts by id. It returns 2 when no row had that id and an insert was tried, 1 when an
     * existing row was updated, and 0 for a null config or an exception.
     */
    public int saveOrUpdate(AdJhConfig config) {
        SQLiteDatabase db = null;
        int ret = 0;
        if (config != null) {
            try {
                db = dbManager.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("id", config.getAppId());
                values.put("name", config.getName());
                values.put("unit", config.getUnit());
                values.put("callType", config.getCallType());
                values.put("callUrl", config.getCallUrl());
                values.put("pointRate", config.getPointRate());
                values.put("unit", config.getUnit());
                // Stamping the write time here makes this row the one that queryLatest returns
                // next.
                values.put("updateTime", System.currentTimeMillis());
                values.put("juheOrder", config.getJuheOrder());
                values.put("jhPageSize", config.getPageSizeConfig());
                values.put("blacklist", config.getBlacklist());
                values.put("whitelist", config.getWhitelist());
                String whereClause = "id = ?";
                String[] whereArgs = new String[] { String.valueOf(config.getAppId()) };
                // Updating first and inserting only on a zero count keeps one row per id: saving
                // app "a" twice returns 2, then 1.
                int count = db.update(tableName, values, whereClause, whereArgs);
                if (count == 0) {
                    db.insert(tableName, null, values);
                    ret = 2; // 插入
                } else {
                    ret = 1;// 更新
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                dbManager.closeDatabase(db, null);
            }
        }
        return ret;
    }
}
