/*
 * Stores ad tasks in one SQLite table, creating it when the DAO is built, and turns rows into
 * AdTask objects and back. Writes use update-then-insert, so one call either refreshes the row
 * with the task's id or adds a new one. Other writes change only the finish, sign or service
 * fields. Each method gets its own database from the DeviceInfoCache and closes it, with any
 * cursor, in a finally block. Exceptions are printed and swallowed, so callers see failure only as
 * a default result: null, 0 or an empty or partial list.
 */
package com.lb.lbsdkwall.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lb.lbsdkwall.cache.DeviceInfoCache;
import com.lb.lbsdkwall.model.AdTask;
import com.vellator.jh.wall.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AdTaskDao {
    /**
     * Every SQL string and every update or insert call uses this public, mutable field, so
     * changing it sends all later calls to another table.
     */
    public String tableName = "adTaskApp"; // 表名

    /**
     * Source of connections; no method keeps a database open between calls, since each one opens
     * its own and closes it through closeQuietly.
     */
    DeviceInfoCache dbHelper;

    /**
     * Builds the table before anything else can use the DAO; if creation fails the error is only
     * printed, and later queries fail inside their own try blocks.
     */
    public AdTaskDao(DeviceInfoCache dbHelper) {
        this.dbHelper = dbHelper;
        createTable();
    }

    public void createTable() {
        // IF NOT EXISTS makes repeated construction harmless, but it also means an existing table
        // is never changed, so a column added to this string will not appear where the table
        // already exists.
        String sql = "create TABLE IF NOT EXISTS "
                + tableName
                + " ( id  varchar(64) PRIMARY KEY,appName  varchar(64),adTitle  varchar(512),appIcon  varchar(512),appPackageName  varchar(255),appDownUrl  varchar(512),appPresentUrl  varchar(512),appPresent  varchar(1024),appSize  varchar(64),appVersion  varchar(32),installPoint  float(32),installHowDo  varchar(512),installCue  varchar(512),installTaste  varchar(32),installCount  int(11),signArr  varchar(512),depthArr  varchar(512),finish  int(11),depthFinish  int(11),stateJson  varchar(512),createDate varchar(64),updateDate varchar(64), progressState int(11), isNowSign int(11), progressNextDate varchar(32), service int(11), requestType int(11)  ) ";
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            sqLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // No cursor is used here, so null is passed for it.
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
    }

    /**
     * Deletes every row whose service column matches; saveTask sets that column only when it
     * inserts a row, and replaceTask sets it on every write.
     */
    public void deleteByService(int service) {
        String sql = "delete from " + tableName + " where service=?";
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            sqLiteDatabase.execSQL(sql, new String[]{String.valueOf(service)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
    }

    /**
     * Runs the same parameterised delete as deleteByService; the SQL differs only by a trailing
     * space.
     */
    public void deleteByServiceAlt(int service) {
        String sql = "delete from " + tableName + " where service=? ";
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            sqLiteDatabase.execSQL(sql, new String[]{String.valueOf(service)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
    }

    /**
     * Returns null when no row has this id or when the query throws. The int id is bound as text
     * to match the varchar key.
     */
    public AdTask getTaskById(int id) {
        AdTask cTask = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDb();
            String sql = "select * from " + tableName + "  where id = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            // A fresh cursor sits before the first row, so moveToNext reads the first match; id is
            // the primary key, so there is at most one.
            if (cursor.moveToNext()) {
                String appName = cursor.getString(cursor.getColumnIndex("appName"));
                String adTitle = cursor.getString(cursor.getColumnIndex("adTitle"));
                String appIcon = cursor.getString(cursor.getColumnIndex("appIcon"));
                String appPackageName = cursor.getString(cursor.getColumnIndex("appPackageName"));
                String appDownUrl = cursor.getString(cursor.getColumnIndex("appDownUrl"));
                String appPresentUrl = cursor.getString(cursor.getColumnIndex("appPresentUrl"));
                String appPresent = cursor.getString(cursor.getColumnIndex("appPresent"));
                String appSize = cursor.getString(cursor.getColumnIndex("appSize"));
                String appVersion = cursor.getString(cursor.getColumnIndex("appVersion"));
                float installPoint = cursor.getFloat(cursor.getColumnIndex("installPoint"));
                String installHowDo = cursor.getString(cursor.getColumnIndex("installHowDo"));
                String installCue = cursor.getString(cursor.getColumnIndex("installCue"));
                String installTaste = cursor.getString(cursor.getColumnIndex("installTaste"));
                String signArr = cursor.getString(cursor.getColumnIndex("signArr"));
                String depthArr = cursor.getString(cursor.getColumnIndex("depthArr"));
                int finish = cursor.getInt(cursor.getColumnIndex("finish"));
                int depthFinish = cursor.getInt(cursor.getColumnIndex("depthFinish"));
                String stateJson = cursor.getString(cursor.getColumnIndex("stateJson"));
                // The date columns are text, so they are read as strings and turned into longs
                // with StringUtil.toLong.
                long createDate = StringUtil.toLong(cursor.getString(cursor.getColumnIndex("createDate")));
                long updateDate = StringUtil.toLong(cursor.getString(cursor.getColumnIndex("updateDate")));
                int installCount = cursor.getInt(cursor.getColumnIndex("installCount"));
                int progressState = cursor.getInt(cursor.getColumnIndex("progressState"));
                int isNowSign = cursor.getInt(cursor.getColumnIndex("isNowSign"));
                String progressNextDate = cursor.getString(cursor.getColumnIndex("progressNextDate"));
                // The requestType column holds the task's sort key and is written back from
                // getSortKey in saveTask and replaceTask.
                int requestType = cursor.getInt(cursor.getColumnIndex("requestType"));
                // The service column is never read, so the returned task carries no record of
                // which service stored it.
                cTask = new AdTask();
                cTask.setId(id);
                cTask.setAppName(appName);
                cTask.setAdTitle(adTitle);
                cTask.setAppIcon(appIcon);
                cTask.setAppPackageName(appPackageName);
                cTask.setAppDownUrl(appDownUrl);
                cTask.setAppPresentUrl(appPresentUrl);
                cTask.setAppPresent(appPresent);
                cTask.setAppSize(appSize);
                cTask.setAppVersion(appVersion);
                cTask.setInstallPoint(installPoint);
                cTask.setInstallHowDo(installHowDo);
                cTask.setInstallCue(installCue);
                cTask.setInstallTaste(installTaste);
                cTask.setSignArr(signArr);
                cTask.setDepthArr(depthArr);
                cTask.setFinish(finish);
                cTask.setDepthFinish(depthFinish);
                cTask.setStateJson(stateJson);
                cTask.setCreateDate(createDate);
                cTask.setUpdateDate(updateDate);
                cTask.setInstallCount(installCount);
                cTask.setProgressState(progressState);
                // The total is worked out only after every loaded field has been set. For example,
                // with installPoint 2.5 the total is 2.5 plus whatever getDepthPoint and
                // getDepthSumPoint return at this point. Moving this line above setInstallPoint
                // would leave out the stored points.
                cTask.setTotalPoint(cTask.getDepthPoint() + cTask.getInstallPoint() + cTask.getDepthSumPoint());
                cTask.setIsNowSign(isNowSign);
                cTask.setProgressNextDate(progressNextDate);
                cTask.setSortKey(requestType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(db, cursor);
        }
        return cTask;
    }

    /**
     * Returns 0 for a null task or an exception, 1 when an existing row was updated and 2 when the
     * update touched nothing and an insert was run. The insert's return value is not checked, so
     * the result is 2 whatever it returns.
     */
    public int saveTask(AdTask task, int service) {
        int state = 0;
        if (task == null) {
            return state;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            ContentValues values = new ContentValues();
            values.put("id", task.getId());
            values.put("appName", task.getAppName());
            values.put("adTitle", task.getAdTitle());
            values.put("appIcon", task.getAppIcon());
            values.put("appPackageName", task.getAppPackageName());
            values.put("appDownUrl", task.getAppDownUrl());
            values.put("appPresentUrl", task.getAppPresentUrl());
            values.put("appPresent", task.getAppPresent());
            values.put("appSize", task.getAppSize());
            values.put("appVersion", task.getAppVersion());
            values.put("installPoint", (double) task.getInstallPoint());
            values.put("installHowDo", task.getInstallHowDo());
            values.put("installCue", task.getInstallCue());
            values.put("installTaste", task.getInstallTaste());
            values.put("signArr", task.getSignArr());
            values.put("depthArr", task.getDepthArr());
            values.put("finish", task.getFinish());
            values.put("depthFinish", task.getDepthFinish());
            values.put("stateJson", task.getStateJson());
            // The long dates go into varchar columns; getTaskById reads them back as strings and
            // parses them.
            values.put("createDate", task.getCreateDate());
            values.put("updateDate", task.getUpdateDate());
            values.put("installCount", task.getInstallCount());
            values.put("progressState", task.getProgressState());
            values.put("isNowSign", task.getIsNowSign());
            values.put("progressNextDate", task.getProgressNextDate());
            values.put("requestType", task.getSortKey());
            // The update runs first and is matched by id as text; a count of 0 means no row has
            // this id, so the code falls through to the insert.
            int updateCount = sqLiteDatabase.update(tableName, values, "id = ?", new String[]{String.valueOf(task.getId())});
            if (updateCount == 0) {
                // Service is added only on the insert path, so an existing row keeps the service
                // it was first saved under even when a different one is passed here.
                values.put("service", service);
                sqLiteDatabase.insert(tableName, null, values);
                state = 2;
            } else {
                state = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
        return state;
    }

    /**
     * Same return codes as saveTask (0, 1, 2), but service is written on both paths, so an update
     * also moves an existing row to the given service.
     */
    public int replaceTask(AdTask task, int service) {
        int state = 0;
        if (task == null) {
            return state;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            ContentValues values = new ContentValues();
            values.put("id", task.getId());
            values.put("appName", task.getAppName());
            values.put("adTitle", task.getAdTitle());
            values.put("appIcon", task.getAppIcon());
            values.put("appPackageName", task.getAppPackageName());
            values.put("appDownUrl", task.getAppDownUrl());
            values.put("appPresentUrl", task.getAppPresentUrl());
            values.put("appPresent", task.getAppPresent());
            values.put("appSize", task.getAppSize());
            values.put("appVersion", task.getAppVersion());
            values.put("installPoint", (double) task.getInstallPoint());
            values.put("installHowDo", task.getInstallHowDo());
            values.put("installCue", task.getInstallCue());
            values.put("installTaste", task.getInstallTaste());
            values.put("signArr", task.getSignArr());
            values.put("depthArr", task.getDepthArr());
            values.put("finish", task.getFinish());
            values.put("depthFinish", task.getDepthFinish());
            values.put("stateJson", task.getStateJson());
            values.put("createDate", task.getCreateDate());
            values.put("updateDate", task.getUpdateDate());
            values.put("installCount", task.getInstallCount());
            values.put("progressState", task.getProgressState());
            values.put("isNowSign", task.getIsNowSign());
            values.put("progressNextDate", task.getProgressNextDate());
            values.put("service", service);
            values.put("requestType", task.getSortKey());
            // Because values already holds service, the update and the insert write the same set
            // of columns.
            int updateCount = sqLiteDatabase.update(tableName, values, "id = ?", new String[]{String.valueOf(task.getId())});
            if (updateCount == 0) {
                sqLiteDatabase.insert(tableName, null, values);
                state = 2;
            } else {
                state = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
        return state;
    }

    /**
     * Sets finish to 1 and installCount to 1, and replaces createDate with the given string. If no
     * row has this id, nothing changes and no error is raised.
     */
    public void markTaskFinished(int id, String createDate) {
        String sql = "update " + tableName + " set createDate=? ,finish=1,installCount=1 where id = ?";
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            sqLiteDatabase.execSQL(sql, new String[]{createDate, String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
    }

    /**
     * Same as markTaskFinished except that finish is set to 2, so readers can tell the two states
     * apart by the finish value.
     */
    public void markTaskOld(int id, String createDate) {
        String sql = "update " + tableName + " set createDate=? ,finish=2,installCount=1 where id = ?";
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            sqLiteDatabase.execSQL(sql, new String[]{createDate, String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
    }

    /**
     * Stores the new state JSON and update date and sets isNowSign to 1; no field here ever sets
     * it back to 0.
     */
    public void updateSignTask(int id, String stateJson, String updateDate) {
        String sql = "update " + tableName + " set updateDate=?, stateJson =?,isNowSign=1  where id = ?";
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDb();
            sqLiteDatabase.execSQL(sql, new String[]{updateDate, stateJson, String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(sqLiteDatabase, null);
        }
    }

    /**
     * Returns an empty list for an empty table or a failed query. If an exception occurs mid-loop,
     * the ids collected so far are still returned.
     */
    public List<Integer> getAllIds() {
        List<Integer> ids = new ArrayList<Integer>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDb();
            String sql = "select id from " + tableName;
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String idStr = cursor.getString(cursor.getColumnIndex("id"));
                // Ids are stored as varchar, so each one is read as a string and turned into an
                // int with StringUtil.toInt.
                ids.add(StringUtil.toInt(idStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeQuietly(db, cursor);
        }
        return ids;
    }

}
