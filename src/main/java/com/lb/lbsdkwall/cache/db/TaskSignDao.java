/*
 * Stores AppTask records in the SQLite table adTaskAppSign, using database handles from
 * DeviceInfoCache, and creates the table when the DAO is built. findById reads one row back into a
 * new AppTask, save writes every field by trying an update and then an insert, and saveSign
 * rewrites the state columns of one row. Each method opens its own handle and passes it to
 * closeQuietly in a finally block. Exceptions are printed and swallowed, so callers see failure
 * only as a null or 0 result, or not at all.
 */
package com.lb.lbsdkwall.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lb.lbsdkwall.cache.DeviceInfoCache;
import com.lb.lbsdkwall.model.AppTask;
import com.vellator.jh.wall.util.StringUtil;

public class TaskSignDao {

	/**
	 * Every statement in this class uses this table name, joined into the SQL text rather than
	 * bound as a parameter.
	 */
	public String tableName = "adTaskAppSign";
	DeviceInfoCache dbHolder;

	/**
	 * Creating the table here means it exists before this instance runs any read or write.
	 */
	public TaskSignDao(DeviceInfoCache dbHolder) {
		this.dbHolder = dbHolder;
		createTable();
	}

	public void createTable() {

		SQLiteDatabase db = null;
		try {
			db = dbHolder.getWritableDb();

			// IF NOT EXISTS makes repeated construction harmless. index is backquoted because it
			// is an SQL keyword, and save must use the same backquoted key in its ContentValues.
			// Dates are stored as varchar.
			db.execSQL("create TABLE IF NOT EXISTS "
					+ tableName
					+ " ( id  varchar(64) PRIMARY KEY,taskId  varchar(64) ,appName  varchar(64),adTitle  varchar(512),appIcon  varchar(512),appPackageName  varchar(255),appDownUrl  varchar(512),appPresentUrl  varchar(512),appPresent  varchar(1024),appSize  varchar(64),appVersion  varchar(32),signArr  varchar(512),`index`  int(11),day  int(11),taste  int(11),point  float(11),howDo  varchar(64),cue  varchar(64),nextDate  varchar(32),state  int(11),isNowSign int(11),stateJson varchar(64), allPoint float(11), createDate varchar(64), updateDate varchar(64), progressState int(11),finish int(11) ) ");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHolder.closeQuietly(db, null);
		}

	}

	/**
	 * Returns null when no row has this id or when the query throws. Since id is the primary key,
	 * reading only the first row is enough.
	 */
	public AppTask findById(String id) {

		AppTask adTaskAppSign = null;

		SQLiteDatabase db = null;
		Cursor c = null;

		try {
			db = dbHolder.getReadableDb();
			c = db.rawQuery("select * from " + tableName + "  where id = ?",
					new String[] { id });
			if (c.moveToNext()) {

				adTaskAppSign = new AppTask();

				// taskId is stored as text, so StringUtil.toInt turns it back into an int.
				int taskId = StringUtil.toInt(c.getString(c
						.getColumnIndex("taskId")));
				String appName = c.getString(c.getColumnIndex("appName"));
				String adTitle = c.getString(c.getColumnIndex("adTitle"));
				String appIcon = c.getString(c.getColumnIndex("appIcon"));
				String appPackageName = c.getString(c
						.getColumnIndex("appPackageName"));
				String appDownUrl = c.getString(c.getColumnIndex("appDownUrl"));
				String appPresentUrl = c.getString(c
						.getColumnIndex("appPresentUrl"));
				String appPresent = c.getString(c.getColumnIndex("appPresent"));
				String appSize = c.getString(c.getColumnIndex("appSize"));
				String appVersion = c.getString(c.getColumnIndex("appVersion"));
				String signArr = c.getString(c.getColumnIndex("signArr"));

				// The cursor reports the column name without the backquotes used in the DDL, so
				// the plain name is looked up.
				int index = c.getInt(c.getColumnIndex("index"));
				int day = c.getInt(c.getColumnIndex("day"));
				int taste = c.getInt(c.getColumnIndex("taste"));
				float point = c.getFloat(c.getColumnIndex("point"));
				String howDo = c.getString(c.getColumnIndex("howDo"));
				String cue = c.getString(c.getColumnIndex("cue"));
				String nextDate = c.getString(c.getColumnIndex("nextDate"));
				int state = c.getInt(c.getColumnIndex("state"));
				int isNowSign = c.getInt(c.getColumnIndex("isNowSign"));

				String stateJson = c.getString(c.getColumnIndex("stateJson"));
				float allPoint = c.getFloat(c.getColumnIndex("allPoint"));
				String createDate = c.getString(c.getColumnIndex("createDate"));
				String updateDate = c.getString(c.getColumnIndex("updateDate"));
				int progressState = c.getInt(c.getColumnIndex("progressState"));
				int finish = c.getInt(c.getColumnIndex("finish"));

				// Some columns feed setters with other names: day to page, taste to dayCount,
				// point to percent, howDo to awardName, cue to awardIcon, nextDate to dateKey,
				// state to status, allPoint to score and finish to position. save writes the same
				// pairs in reverse, so the two methods must change together.
				adTaskAppSign.setUniqueKey(id);
				adTaskAppSign.setId(taskId);
				adTaskAppSign.setAppName(appName);
				adTaskAppSign.setTitle(adTitle);
				adTaskAppSign.setIcon(appIcon);
				adTaskAppSign.setPackageName(appPackageName);
				adTaskAppSign.setDownloadUrl(appDownUrl);
				adTaskAppSign.setPresentUrl(appPresentUrl);
				adTaskAppSign.setPresent(appPresent);
				adTaskAppSign.setSize(appSize);
				adTaskAppSign.setVersion(appVersion);
				adTaskAppSign.setSignData(signArr);
				adTaskAppSign.setIndex(index);
				adTaskAppSign.setPage(day);
				adTaskAppSign.setDayCount(taste);
				adTaskAppSign.setPercent(point);
				adTaskAppSign.setAwardName(howDo);
				adTaskAppSign.setAwardIcon(cue);
				adTaskAppSign.setDateKey(nextDate);
				adTaskAppSign.setStatus(state);
				adTaskAppSign.setIsNowSign(isNowSign);
				adTaskAppSign.setStateJson(stateJson);
				adTaskAppSign.setScore(allPoint);
				// The two date columns come back as text and are turned into long values here.
				adTaskAppSign.setCreateDate(StringUtil.toLong(createDate));
				adTaskAppSign.setLastUpdate(StringUtil.toLong(updateDate));
				adTaskAppSign.setProgressState(progressState);
				adTaskAppSign.setPosition(finish);
				adTaskAppSign.setStateJson(stateJson);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHolder.closeQuietly(db, c);
		}
		return adTaskAppSign;
	}

	/**
	 * Returns 1 when a row with the same id was updated, 2 when no row matched and the insert
	 * branch ran, and 0 when o is null or a statement threw. operation is never read.
	 */
	public int save(AppTask o, int operation) {

		int result = 0;

		if (o != null) {

			SQLiteDatabase db = null;
			try {
				db = dbHolder.getWritableDb();
				ContentValues values = new ContentValues();
				values.put("id", o.getUniqueKey());
				values.put("taskId", o.getId());
				values.put("appName", o.getAppName());
				values.put("adTitle", o.getTitle());
				values.put("appIcon", o.getIcon());
				values.put("appPackageName", o.getPackageName());
				values.put("appDownUrl", o.getDownloadUrl());
				values.put("appPresentUrl", o.getPresentUrl());
				values.put("appPresent", o.getPresent());
				values.put("appSize", o.getSize());
				values.put("appVersion", o.getVersion());
				values.put("signArr", o.getSignData());

				values.put("`index`", o.getIndex());// int(11)
				values.put("day", o.getPage());// int(11)
				values.put("taste", o.getDayCount());// int(11)
				values.put("point", o.getPercent());// float(11)
				values.put("howDo", o.getAwardName());// varchar(64)
				values.put("cue", o.getAwardIcon());// varchar(64)
				values.put("nextDate", o.getDateKey());// varchar(32)
				values.put("state", o.getStatus());// int(11)
				values.put("isNowSign", o.getIsNowSign());// int(11)

				values.put("stateJson", o.getStateJson());// varchar(64)
				values.put("allPoint", o.getScore());// float(11)
				values.put("allPoint", o.getScore());// float(11)
				values.put("createDate", o.getCreateDate());// varchar(64)
				values.put("updateDate", o.getLastUpdate());// varchar(64)
				values.put("progressState", o.getProgressState());// int(11)
				values.put("finish", o.getPosition());// int(11)

				// Inserting only when the update changed zero rows keeps one row per id without a
				// separate lookup.
				long affectedRow;
				// 已经存在，需要修改
				affectedRow = db.update(tableName, values, "id = ?",
						new String[] { String.valueOf(o.getUniqueKey()) });
				if (affectedRow == 0) {
					affectedRow = db.insert(tableName, null, values);
					result = 2;// 增加
				} else {
					result = 1;
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			} finally {
				dbHolder.closeQuietly(db, null);
			}
		}
		return result;
	}

	/**
	 * Targets the row whose id is taskId and index joined by an underscore, so taskId 37 and index
	 * "2" give "37_2". It forces isNowSign and state to 1 and stores the given stateJson and
	 * updateDate. If no row has that id, nothing changes and no row is created.
	 */
	public void saveSign(int taskId, String index, String stateJson,
			String updateDate) {

		String sql = "update " + tableName
				+ " set updateDate=?, stateJson =?,isNowSign=1,state=1  where id = ?";

		SQLiteDatabase db = null;
		try {
			db = dbHolder.getWritableDb();
			db.execSQL(
					sql,
					new String[] {
							updateDate,
							stateJson,
							String.valueOf(taskId+"_"+index)
							});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHolder.closeQuietly(db, null);
		}
	}

}
