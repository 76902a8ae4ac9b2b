/*
 * Keeps AdCompensation records in the SQLite table "adCompensation" through KeyValueStore. The
 * constructor creates the table if needed. queryByState loads every row with a given state into
 * objects, and queryMapByState indexes that same result by each record's key. Database handles and
 * cursors are returned to dbManager in finally blocks.
 */
package com.vellator.jh.wall.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellator.jh.wall.core.KeyValueStore;
import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompensationDao {
    public String tableName = "adCompensation";

    KeyValueStore dbManager;

    public CompensationDao(KeyValueStore dbManager) {
        this.dbManager = dbManager;
        createTable();
    }

    /**
     * 创建数据库表
     */
    public void createTable() {

        SQLiteDatabase writeDatabase = null;
        try {
            writeDatabase = dbManager.getWritableDatabase();
            // startTime is stored as text and turned back into a long with StringUtil.toLong when
            // read. id is the primary key.
            writeDatabase
                    .execSQL("create TABLE IF NOT EXISTS "
                            + tableName
                            + " ( id  varchar(64) PRIMARY KEY,"
                            + "name  varchar(64) ,"
                            + "point   varchar(64) ,"
                            + "state  int(11),"
                            + "howdo  varchar(255),"
                            + "pkg  varchar(255),"
                            + "type  int(11),"
                            + "taskId  int(11),"
                            + "startTime  varchar(64),"
                            + "isSend  int(11)  "
                            + ") ");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbManager.closeDatabase(writeDatabase, null);
        }
    }

    /**
     * Returns an empty list when no row matches. If an exception is thrown partway through, the
     * rows read so far are still returned.
     */
    public  List<AdCompensation> queryByState(int state) {
        List<AdCompensation> list = new ArrayList<AdCompensation>();
        SQLiteDatabase readableDatabase = null;
        Cursor exec = null;
        try {
            readableDatabase = dbManager.getReadableDatabase();
            // The state is bound as a string argument, not concatenated into the SQL.
            exec = readableDatabase.rawQuery("select * from " + tableName + "   where state = ?",
                    new String[]{String.valueOf(state)});
            while (exec.moveToNext()) {
                String id = exec.getString(exec.getColumnIndex("id"));
                String name = exec.getString(exec.getColumnIndex("name"));
                String point = exec.getString(exec.getColumnIndex("point"));
                String howdo = exec.getString(exec.getColumnIndex("howdo"));
                String pkg = exec.getString(exec.getColumnIndex("pkg"));
                int type = exec.getInt(exec.getColumnIndex("type"));
                int isSendt = exec.getInt(exec.getColumnIndex("isSend"));
                int taskId = exec.getInt(exec.getColumnIndex("taskId"));
                // The stored text is parsed back to milliseconds here.
                long startTime = StringUtil.toLong(exec.getString(exec.getColumnIndex("startTime")));
                AdCompensation compesation = new AdCompensation();
                compesation.setId(id);
                compesation.setName(name);
                compesation.setPoint(point);
                // The state comes from the parameter, not the column, which matches because the
                // query filtered on it.
                compesation.setState(state);
                compesation.setHowdo(howdo);
                compesation.setPkg(pkg);
                compesation.setType(type);
                compesation.setTaskId(taskId);
                compesation.setStartTime(startTime);
                compesation.setIsSend(isSendt);
                list.add(compesation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbManager.closeDatabase(readableDatabase, exec);
        }
        return list;

    }

    /**
     * 按状态查询本地保存的记录，以键为索引
     */
    public Map<String,AdCompensation> queryMapByState(int state) {
        Map<String,AdCompensation> map = new HashMap<String, AdCompensation>();
        // Rows are indexed by getKey(), so two records with the same key keep only the later one,
        // and the map can hold fewer entries than the list.
        List<AdCompensation> list = queryByState(state);
        for (AdCompensation adCompensation : list){
            map.put(adCompensation.getKey(),adCompensation);
        }
        return map;

    }






}
