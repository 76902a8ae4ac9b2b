/*
 * Saves WallOption records to the SQLite table "adPositiondb" through KeyValueStore and reads them
 * back by a composite id made from url, sortOrder and width. Building the object creates the table
 * if it is missing. save updates the row with a matching id or inserts a new one, and findPosition
 * rebuilds a WallOption from that row. Every operation takes a database from dbManager and returns
 * it in finally through closeDatabase. The columns carry other names: name goes in adId, url in
 * packageName, sortOrder in qudao, width in serviceType, height in position and duration in
 * childPosition.
 */
package com.vellator.jh.wall.core.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellator.jh.wall.core.KeyValueStore;
import com.vellator.jh.wall.model.WallOption;

public class AdPositionDao {
    public String tableName = "adPositiondb";

    KeyValueStore dbManager;

    public AdPositionDao(KeyValueStore dbManager) {
        this.dbManager = dbManager;
        // The table is created here so that findPosition and save can rely on it existing.
        createTable();
    }

    /**
     * 创建数据库表
     */
    public void createTable() {

        SQLiteDatabase writeDatabase = null;
        try {
            writeDatabase = dbManager.getWritableDatabase();
            // IF NOT EXISTS lets every construction run this statement without error.
            writeDatabase
                    .execSQL("create TABLE IF NOT EXISTS "
                            + tableName
                            + " ( id  varchar(125)  PRIMARY KEY,"
                            + "adId  varchar(64),"
                            + "packageName  varchar(64) ,"
                            + "qudao   int(11) ,"
                            + "serviceType  int(11),"
                            + "position   int(11),"
                            + "childPosition  int(11),"
                            + "updateDate varchar(64)  "
                            + ") ");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbManager.closeDatabase(writeDatabase, null);
        }
    }

    public WallOption findPosition(String url,int sortOrder ,int width){
        // Must match the id built in save. For example, url "a", sortOrder 1 and width 20 give
        // "a120". A null url becomes "null" in both places, so the keys still agree.
        String id = url+String.valueOf(sortOrder)+String.valueOf(width);
        SQLiteDatabase readableDatabase = null;
        Cursor exec = null;
        WallOption adPosition = null;
        try {
            readableDatabase = dbManager.getReadableDatabase();
            // id is the primary key, so at most one row matches. The method returns null when no
            // row matches or when the query throws.
            exec = readableDatabase.rawQuery("select * from " + tableName + "   where id = ? order by updateDate desc",
                    new String[]{id});
            while (exec.moveToNext()) {
                 id = exec.getString(exec.getColumnIndex("id"));
                String adId= exec.getString(exec.getColumnIndex("adId"));
                String packageName = exec.getString(exec.getColumnIndex("packageName"));
                int qudao = exec.getInt(exec.getColumnIndex("qudao"));
                int serviceType = exec.getInt(exec.getColumnIndex("serviceType"));
                int position = exec.getInt(exec.getColumnIndex("position"));
                int childPosition=  exec.getInt(exec.getColumnIndex("childPosition"));
                String updateDate = exec.getString(exec.getColumnIndex("updateDate"));

                // The column-to-field mapping is the reverse of save. updateDate is read but not
                // copied into the WallOption.
                adPosition = new WallOption();
                adPosition.setCode(id);
                adPosition.setName(adId);
                adPosition.setUrl(packageName);
                adPosition.setSortOrder( qudao);
                adPosition.setWidth( serviceType);
                adPosition.setHeight(position);
                adPosition.setDuration(childPosition);


            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            dbManager.closeDatabase(readableDatabase, exec);

        }

        return adPosition;
    }



    /**
     * 保存窗体
     *
     * @param wallOption
     * @return 1 更新 2插入成功 0 插入失败
     */
    public int save(WallOption wallOption) {
        int result = 0;
       if (wallOption != null) {

            SQLiteDatabase db = null;
            try {
                db = dbManager.getWritableDatabase();
                ContentValues initialValues = new ContentValues();
                String id = String.valueOf(wallOption.getUrl()) + wallOption.getSortOrder() + wallOption.getWidth();
                initialValues.put("id", id);
                initialValues.put("adId", wallOption.getName());
                initialValues.put("packageName", wallOption.getUrl());
                initialValues.put("qudao", Integer.valueOf(wallOption.getSortOrder()));
                initialValues.put("serviceType", Integer.valueOf(wallOption.getWidth()));
                initialValues.put("position", wallOption.getHeight());
                initialValues.put("childPosition", wallOption.getDuration());
                // The current time in milliseconds, stored as text, so every save, update or
                // insert, refreshes this column.
                initialValues.put("updateDate", String.valueOf(System.currentTimeMillis()));

                int update = db.update(tableName, initialValues, "id = ? ", new String[]{id});
                //说明原来是空的插入数据
                if (update == 0) {
                    db.insert(tableName, null, initialValues);
                    result = 2;
                }else {
                    result = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbManager.closeDatabase(db, null);
            }

        }
        return result;
    }

}
