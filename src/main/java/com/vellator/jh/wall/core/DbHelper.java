/*
 * SQLite helper for "jh2wall.db" at schema version 4, kept as a lazily created singleton that
 * holds the application context. onCreate creates no tables. An upgrade drops the devApp table.
 * openReadableDatabase and openWritableDatabase count callers and open the handle only for the
 * first one, and closeDatabase closes it only when the count falls back to zero, so each open must
 * be matched by exactly one close.
 */
package com.vellator.jh.wall.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellator.jh.wall.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class DbHelper extends SQLiteOpenHelper {

    private static DbHelper instance = null;

    SQLiteDatabase database = null;

    /**
     * Number of outstanding opens that share the single database handle.
     */
    AtomicInteger openCounter = new AtomicInteger(0);


    DbHelper(Context context) {
        super(context, "jh2wall.db", null, 4);
    }

    /**
     * init always builds a new helper, so it is called here only while none exists.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            DbHelper.init(context);
        }
        return instance;
    }

    public static synchronized void init(Context context) {

        // The application context keeps the singleton from holding on to an activity.
        instance = new DbHelper(context.getApplicationContext());
    }


    @Override
    public void onCreate(SQLiteDatabase arg0) {
        System.out.println("调用");


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // A failed drop, for example when devApp does not exist, is only printed. The loop
        // afterwards only counts upgradeTo up to newVersion and runs no per-version step.
        int upgradeTo = oldVersion;
        try {
                sqLiteDatabase.execSQL("drop table devApp");
                LogUtil.log("升级数据库");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        while (upgradeTo < newVersion) {
            upgradeTo++;

        }
    }


    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }


    /**
     * 打开一个只读的db
     */
    public synchronized SQLiteDatabase openReadableDatabase() {
        if (openCounter.incrementAndGet() == 1) {
            database = getReadableDatabase();
        }
        assert (database == null);
        return database;
    }

    /**
     * 打开一个可写的db
     */
    public synchronized SQLiteDatabase openWritableDatabase() {
        if (openCounter.incrementAndGet() == 1) {
            database = getWritableDatabase();
        }
        assert (database == null);

        return database;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDatabase() {
        // For example, two opens raise the counter to 2. The first close brings it to 1 and the
        // handle stays open; the second brings it to 0 and closes it.
        if (openCounter.decrementAndGet() == 0 && database != null) {
            database.close();
        }
    }


}
