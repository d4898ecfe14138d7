/*
 * Keeps a log of smart card show and close events. Each row is keyed by card_type and card_id and
 * holds two flags and a record time. insertRecord turns a SmartCardItemState into a row, queryAll
 * rebuilds every row into a list, and deleteRecordsBefore prunes rows older than a millisecond
 * cutoff converted to seconds. The public methods synchronize on the table instance and get their
 * database from getHelper on each call.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class SmartCardShowRecordTable implements IBaseTable
{
	@Override
	public String tableName()
	{
		return "smart_card_show_record_table";
	}

	@Override
	public int tableVersion()
	{
		return 1;
	}

	@Override
	public String createTableSQL()
	{
		String createTableSQL = "CREATE TABLE if not exists smart_card_show_record_table( "
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "card_type INTEGER, "
						+ "card_id INTEGER, " + "is_show INTEGER, " + "is_close INTEGER, " + "record_time INTEGER); ";
		return createTableSQL;
	}

	@Override
	public String[] getAlterSQL(int oldVersion, int newVersion)
	{
		// The statements depend only on newVersion: upgrading to 6 creates the table if it does
		// not exist, and any other target returns null.
		if (newVersion == 6)
		{
			String[] upgradeSQL = new String[1];
			String createTableSQL = "CREATE TABLE if not exists smart_card_show_record_table( "
							+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "card_type INTEGER, "
							+ "card_id INTEGER, " + "is_show INTEGER, " + "is_close INTEGER, " + "record_time INTEGER); ";
			upgradeSQL[0] = createTableSQL;
			return upgradeSQL;
		}
		else
		{
			return null;
		}
	}

	@Override
	public void beforeTableAlter(int newVersion, int oldVersion, SQLiteDatabase db)
	{

	}

	@Override
	public void afterTableAlter(int newVersion, int oldVersion, SQLiteDatabase db)
	{

	}

	@Override
	public SqliteHelper getHelper()
	{
		return AstDbHelper.get(AstApp.h());
	}

	/**
	 * 插入数据
	 *
	 * @param state
	 * @return
	 */
	public synchronized boolean insertRecord(SmartCardItemState state)
	{
		boolean success = false;
		if (state != null)
		{
			SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
			ContentValues values = new ContentValues();
			values.put("card_type", state.itemType);
			values.put("card_id", state.itemSubType);
			// Booleans are stored as 1 or 0, and itemClicked goes into the is_close column.
			values.put("is_show", state.itemShown ? 1 : 0);
			values.put("is_close", state.itemClicked ? 1 : 0);
			values.put("record_time", state.itemTime);
			// A positive insert result means success; a null state, or a result of 0 or less,
			// returns false.
			int rowsAffected = (int)db.insert(tableName(), null, values);
			if (rowsAffected > 0)
			{
				success = true;
			}
		}
		return success;
	}

	/**
	 * 查询所有数据
	 *
	 * @return
	 */
	public synchronized List<SmartCardItemState> queryAll()
	{
		Cursor cursor = null;
		List<SmartCardItemState> recordsList = new ArrayList<SmartCardItemState>();
		SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
		try
		{
			String[] selectionArgs = null;
			String sql = "select * from " + tableName();
			cursor = db.rawQuery(sql, selectionArgs);
			// A null cursor or an empty table yields an empty list rather than null.
			if (cursor != null && cursor.moveToFirst())
			{
				// Column indexes are resolved once before the loop, since every row of the result
				// shares the same columns.
				int recordTypeColumn = cursor.getColumnIndex("card_type");
				int recordSubTypeColumn = cursor.getColumnIndex("card_id");
				int recordIsDisplayColumn = cursor.getColumnIndex("is_show");
				int recordIsClosedColumn = cursor.getColumnIndex("is_close");
				int recordTimeColumn = cursor.getColumnIndex("record_time");
				do
				{
					SmartCardItemState record = new SmartCardItemState();
					record.itemType = cursor.getInt(recordTypeColumn);
					record.itemSubType = cursor.getInt(recordSubTypeColumn);
					// Only a stored 1 reads back as true.
					record.itemShown = cursor.getInt(recordIsDisplayColumn) == 1;
					record.itemClicked = cursor.getInt(recordIsClosedColumn) == 1;
					record.itemTime = cursor.getInt(recordTimeColumn);
					recordsList.add(record);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			// Read errors are logged, and the rows collected so far are returned.
			XLog.d("SmartCardShowRecordTable", e.getMessage());
		}
		finally
		{
			if (null != cursor)
			{
				cursor.close();
			}
		}
		return recordsList;
	}

	/**
	 * 删除数据。删除的范围是 smart_card_show_record_table.record_time < timestamp / 1000。
	 *
	 * @param timestamp
	 * @return 删除的行数
	 */
	public synchronized int deleteRecordsBefore(long timestamp)
	{
		SQLiteDatabaseWrapper db;
		int rowsAffected = 0;
		db = getHelper().getWritableDatabaseWrapper();
		String whereClause = "record_time < ?";
		// The cutoff is timestamp / 1000 with truncation, so a cutoff of 10500 ms removes rows
		// whose record_time is below 10.
		String[] whereArgs = {Long.toString(timestamp / 1000)};
		rowsAffected += db.delete(tableName(), whereClause, whereArgs);
		return rowsAffected;
	}
}
