/*
 * Stores one row per exposure of an app on a smart card, holding the package name, two version
 * codes and a record time. It also reads those rows back and prunes old ones. insertRecord maps an
 * ExposureRecord to columns, and queryAll maps every row back through readRecord.
 * deleteRecordsBefore drops rows whose record_time is earlier than a millisecond timestamp
 * converted to seconds. The public methods synchronize on the table instance and each gets its
 * database from getHelper per call.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.model.smartcard.ExposureRecord;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class SmartCardShowAppRecordTable implements IBaseTable
{
	@Override
	public String tableName()
	{
		return "smart_card_show_app_record_table";
	}

	@Override
	public int tableVersion()
	{
		return 1;
	}

	@Override
	public String createTableSQL()
	{
		String createTableSQL = "CREATE TABLE if not exists smart_card_show_app_record_table( "
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "card_type INTEGER, "
						+ "card_id INTEGER, " + "app_package_name TEXT, " + "app_version_code INTEGER, "
						+ "app_gray_version_code INTEGER, " + "record_time INTEGER); ";
		return createTableSQL;
	}

	@Override
	public String[] getAlterSQL(int oldVersion, int newVersion)
	{
		// Only an upgrade whose target is 9 creates the table; any other newVersion returns null,
		// and oldVersion is ignored.
		if (newVersion == 9)
		{
			String[] upgradeSQL = new String[1];
			String createTableSQL = "CREATE TABLE if not exists smart_card_show_app_record_table( "
							+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "card_type INTEGER, "
							+ "card_id INTEGER, " + "app_package_name TEXT, " + "app_version_code INTEGER, "
							+ "app_gray_version_code INTEGER, " + "record_time INTEGER); ";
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
	 * 插入一条行数据
	 *
	 * @param record
	 * @return
	 */
	public synchronized boolean insertRecord(ExposureRecord record)
	{
		boolean success = false;
		if (record != null)
		{
			SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
			ContentValues values = new ContentValues();
			// itemId is written to card_type and itemType to card_id. readRecord reads them back
			// the same way, so a round trip keeps each field in place.
			values.put("card_type", record.itemId);
			values.put("card_id", record.itemType);
			values.put("app_package_name", record.packageName);
			values.put("app_version_code", record.versionCode);
			values.put("app_gray_version_code", record.extraVersion);
			values.put("record_time", record.timestamp);
			// The insert result is narrowed to int, and only a positive value counts as success. A
			// null record, or a result of 0 or below, returns false.
			int rowsAffected = (int)db.insert(tableName(), null, values);
			if (rowsAffected > 0)
			{
				success = true;
			}
		}
		return success;
	}

	/**
	 * 查询所有的曝光记录
	 *
	 * @return
	 */
	public synchronized List<ExposureRecord> queryAll()
	{
		Cursor cursor = null;
		List<ExposureRecord> recordsList = new ArrayList<ExposureRecord>();
		SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
		try
		{
			String[] selectionArgs = null;
			cursor = db.rawQuery("select * from " + tableName(), selectionArgs);
			// With a null cursor or no rows the loop is skipped and an empty list comes back.
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					ExposureRecord item = readRecord(cursor);
					recordsList.add(item);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			// A failure partway through is logged, and the rows read before it are still returned.
			XLog.d("SmartCardShowAppRecordTable", e.getMessage());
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
	 * 读取一条记录
	 *
	 * @param cursor
	 * @return
	 */
	private ExposureRecord readRecord(Cursor cursor)
	{
		ExposureRecord item = new ExposureRecord();
		// getColumnIndexOrThrow raises IllegalArgumentException for a missing column, and that
		// exception reaches the catch in queryAll.
		item.itemId = cursor.getInt(cursor.getColumnIndexOrThrow("card_type"));
		item.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("card_id"));
		item.packageName = cursor.getString(cursor.getColumnIndexOrThrow("app_package_name"));
		item.versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("app_version_code"));
		item.extraVersion = cursor.getInt(cursor.getColumnIndexOrThrow("app_gray_version_code"));
		// record_time is read with getInt, so it comes back as a 32-bit integer.
		item.timestamp = cursor.getInt(cursor.getColumnIndexOrThrow("record_time"));
		return item;
	}

	/**
	 * 删除 record_time 早于 timestamp / 1000 的数据
	 *
	 * @param timestamp
	 * @return
	 */
	public synchronized int deleteRecordsBefore(long timestamp)
	{
		SQLiteDatabaseWrapper db;
		int rowsAffected = 0;
		db = getHelper().getWritableDatabaseWrapper();
		String whereClause = "record_time < ?";
		// The argument is in milliseconds while record_time is compared in seconds. Integer
		// division drops the remainder, so 5999 ms becomes "5" and rows with record_time 4 or less
		// are removed.
		String[] whereArgs = {Long.toString(timestamp / 1000)};
		rowsAffected += db.delete(tableName(), whereClause, whereArgs);
		return rowsAffected;
	}
}
