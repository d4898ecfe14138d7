/*
 * Defines the schema and data access for a table of per-card display settings. insertSetting first
 * deletes any row with the same card_type and card_id and then inserts the new values, so as long
 * as writes go through it, each pair keeps at most one row. queryAll reads every row back into
 * SmartCardConfigModel objects. Both public methods synchronize on the table instance and get a
 * database from getHelper on each call. The upgrade hook picks its SQL by the target version
 * alone.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class SmartCardSettingTable implements IBaseTable
{
	@Override
	public String tableName()
	{
		return "smart_card_setting_table";
	}

	@Override
	public int tableVersion()
	{
		return 1;
	}

	@Override
	public String createTableSQL()
	{
		// The close_able column stores the model's boolean as 1 or 0, and queryAll treats only 1
		// as true.
		String createTableSQL = "CREATE TABLE if not exists smart_card_setting_table( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "max_day_show_count INTEGER, " + "max_week_show_count INTEGER, " + "max_show_count INTEGER, " + "close_able INTEGER, "
						+ "card_type INTEGER, " + "card_id INTEGER, " + "min_show_num INTEGER, " + "end_time INTEGER, " + "max_period INTEGER, "
						+ "max_show_num INTEGER); ";
		return createTableSQL;
	}

	@Override
	public String[] getAlterSQL(int oldVersion, int newVersion)
	{
		// Only newVersion picks the statements; oldVersion is not consulted. Upgrading to 6
		// creates the full table, including max_period and max_show_num. Upgrading to 9 adds those
		// two columns, and any other target yields null.
		if (newVersion == 6)
		{
			String[] upgradeSQL = new String[1];
			String createTableSQL = "CREATE TABLE if not exists smart_card_setting_table( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ "max_day_show_count INTEGER, " + "max_week_show_count INTEGER, " + "max_show_count INTEGER, " + "close_able INTEGER, "
							+ "card_type INTEGER, " + "card_id INTEGER, " + "min_show_num INTEGER, " + "end_time INTEGER, " + "max_period INTEGER, "
							+ "max_show_num INTEGER); ";
			upgradeSQL[0] = createTableSQL;
			return upgradeSQL;
		}
		else if (newVersion == 9)
		{
			String[] upgradeSQL = new String[2];
			upgradeSQL[0] = "alter table smart_card_setting_table add column max_period INTEGER;";
			upgradeSQL[1] = "alter table smart_card_setting_table add column max_show_num INTEGER;";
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
		// Every call looks up the helper for the context returned by AstApp.h(); this class keeps
		// no field to cache it.
		return AstDbHelper.get(AstApp.h());
	}

	/**
	 * 查询已有的卡片设置
	 */
	public synchronized List<SmartCardConfigModel> queryAll()
	{
		Cursor cursor = null;
		List<SmartCardConfigModel> settingsList = new ArrayList<SmartCardConfigModel>();
		SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
		try
		{
			String[] selectionArgs = null;
			String sql = "select * from " + tableName();
			cursor = db.rawQuery(sql, selectionArgs);
			// With a null cursor or an empty table the loop is skipped and an empty list is
			// returned, never null.
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					SmartCardConfigModel settingItem = new SmartCardConfigModel();
					// Each column index is looked up by name for every row. If a column is absent,
					// getColumnIndex returns -1 and getInt throws; the catch below logs that and
					// the list keeps the rows read so far.
					settingItem.cfgPeriod = cursor.getInt(cursor.getColumnIndex("max_day_show_count"));
					settingItem.cfgPriority = cursor.getInt(cursor.getColumnIndex("max_week_show_count"));
					settingItem.cfgLimit = cursor.getInt(cursor.getColumnIndex("max_show_count"));
					// Any stored value other than 1, including 0 or a NULL read as 0, becomes
					// false.
					settingItem.cfgEnabled = cursor.getInt(cursor.getColumnIndex("close_able")) == 1;
					settingItem.cfgCardType = cursor.getInt(cursor.getColumnIndex("card_type"));
					settingItem.cfgSubType = cursor.getInt(cursor.getColumnIndex("card_id"));
					settingItem.cfgMinShowNum = cursor.getInt(cursor.getColumnIndex("min_show_num"));
					settingItem.cfgLastShowTime = cursor.getInt(cursor.getColumnIndex("end_time"));
					settingItem.cfgMaxPeriod = cursor.getInt(cursor.getColumnIndex("max_period"));
					settingItem.cfgMaxShowNum = cursor.getInt(cursor.getColumnIndex("max_show_num"));
					settingsList.add(settingItem);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			// Failures are only logged at debug level, so the caller cannot tell a failed read
			// from a short table.
			XLog.d("SmartCardSettingTable", e.getMessage());
		}
		finally
		{
			// Closing in finally releases the cursor even when reading a row throws.
			if (null != cursor)
			{
				cursor.close();
			}
		}
		return settingsList;
	}

	/**
	 * 插入一行数据
	 *
	 * @param settingItem
	 * @return
	 */
	public synchronized int insertSetting(SmartCardConfigModel settingItem)
	{
		int rowsAffected = 0;
		// A null item writes nothing and returns 0.
		if (settingItem != null)
		{
			// Removing the existing row for the same card_type and card_id before inserting makes
			// this an upsert. Saving type 3, id 7 twice leaves one row, holding the second call's
			// values.
			deleteSetting(settingItem);
			SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
			ContentValues values = new ContentValues();
			values.put("card_type", settingItem.cfgCardType);
			values.put("card_id", settingItem.cfgSubType);
			values.put("max_day_show_count", settingItem.cfgPeriod);
			values.put("max_week_show_count", settingItem.cfgPriority);
			values.put("max_show_count", settingItem.cfgLimit);
			values.put("min_show_num", settingItem.cfgMinShowNum);
			values.put("end_time", settingItem.cfgLastShowTime);
			values.put("close_able", settingItem.cfgEnabled ? 1 : 0);
			values.put("max_period", settingItem.cfgMaxPeriod);
			values.put("max_show_num", settingItem.cfgMaxShowNum);
			// The insert result is added to a counter that starts at 0 and becomes the method's
			// return value.
			rowsAffected += db.insert(tableName(), null, values);
		}
		return rowsAffected;
	}

	/**
	 * 删除指定的数据
	 *
	 * @param settingItem
	 * @return
	 */
	private int deleteSetting(SmartCardConfigModel settingItem)
	{
		SQLiteDatabaseWrapper db;
		int rowsAffected = 0;
		if (settingItem != null)
		{
			db = getHelper().getWritableDatabaseWrapper();
			// Both values are bound as string arguments built from the int fields; type 3 and id 7
			// become "3" and "7".
			String whereClause = "card_type = ? and card_id = ?";
			String[] whereArgs = {Integer.toString(settingItem.cfgCardType), Integer.toString(settingItem.cfgSubType)};
			// Every row matching the pair is removed, so duplicates written by other paths are
			// cleared as well.
			rowsAffected += db.delete(tableName(), whereClause, whereArgs);

		}
		return rowsAffected;

	}
}
