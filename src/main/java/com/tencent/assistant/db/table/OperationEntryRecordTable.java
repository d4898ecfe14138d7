/*
 * Records a show count for each operation event id in its own table. insertRecord deletes any rows
 * for the id before inserting, so writes through it leave one row per id. queryShowTime reads that
 * count back and returns 0 when the id has no row. The IBaseTable methods let the database helper
 * create the table during the upgrade to version 10.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;

public class OperationEntryRecordTable implements IBaseTable {
	private static final String TABLE_NAME = "operation_entry_record_table";
	private static final String COL_EVENT_ID = "event_id";
	private static final String COL_SHOW_TIME = "show_time";

	private static final String CREATE_TABLE = "CREATE TABLE if not exists "
			+ TABLE_NAME
			+ "( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COL_EVENT_ID + " INTEGER, " 
			+ COL_SHOW_TIME + " INTEGER); ";
	
	/**
	 * 插入记录
	 */
	public boolean insertRecord(int eventId, int showTime) {
		// Removing old rows first makes the insert a replace. insertRecord(7, 3) followed by
		// insertRecord(7, 5) leaves one row for event 7 with show_time 5.
		deleteRecord(eventId);
		SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
		ContentValues cv = new ContentValues();
		cv.put(COL_EVENT_ID, eventId);
		cv.put(COL_SHOW_TIME, showTime);
		long rowid = wDb.insert(TABLE_NAME, null, cv);
		return rowid > 0;
	}
	
	/**
	 * 根据eventID，查询展示次数
	 */
	public int queryShowTime(int eventId) {
		SQLiteDatabaseWrapper rdb = this.getHelper().getReadableDatabaseWrapper();
		Cursor cursor = null;
		int showCount = 0;
		try {
			cursor = rdb.query(TABLE_NAME, new String[]{COL_SHOW_TIME}, "event_id=?",
					new String[]{String.valueOf(eventId)}, null, null, null);
			// Only the first matching row is read. No row, or an exception, leaves the result at
			// 0.
			if (cursor != null && cursor.moveToFirst()) {
				showCount = cursor.getInt(cursor.getColumnIndex(COL_SHOW_TIME));
			}
		} catch (Exception e) {
			showCount = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		
		return showCount;
	}
	
	/**
	 * 根据eventID，删除记录
	 */
	public boolean deleteRecord(int eventId) {
		int res = 0;
		SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
		res = wDb.delete(TABLE_NAME, "event_id=?", new String[]{String.valueOf(eventId)});
		// True when at least one row for the event id was removed, false when there was nothing to
		// delete.
		return res > 0 ;
	}
	
	@Override
	public int tableVersion() {
		return 1;
	}

	@Override
	public SqliteHelper getHelper() {
		return AstDbHelper.get(AstApp.h());
	}

	@Override
	public String tableName() {
		return TABLE_NAME;
	}

	@Override
	public String createTableSQL() {
		return CREATE_TABLE;
	}

	@Override
	public String[] getAlterSQL(int oldVersion, int newVersion) {
		String[] sql = null;
		// The choice depends only on newVersion. Any upgrade that ends at version 10 creates the
		// table, and because CREATE_TABLE uses if not exists, running it when the table already
		// exists does no harm. Every other target version returns null.
		switch (newVersion) {
		case 10: // 增加一张表，保存运营表项的记录
			sql = new String[]{CREATE_TABLE};
			break;

		default:
			break;
		}
		return sql;
	}

	@Override
	public void beforeTableAlter(int oldVersion, int newVersion,
			SQLiteDatabase db) {
		// do nothing

	}

	@Override
	public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
		// do nothing

	}
}
