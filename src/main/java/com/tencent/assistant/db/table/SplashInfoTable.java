/*
 * Persists splash screen entries and reads them back as FlashModel objects. Each string constant
 * holds a SQL column name. readSplash, insertAll and updateSplash map the same constants to the
 * same FlashModel accessors, so a round trip keeps each field even though the constant names
 * differ from the stored column names. insertAll appends rows, and updateSplash rewrites rows by
 * splash_id. querySplashes lists rows sorted descending by beginTime, with an optional status
 * filter; queryByImageUrl fetches one row by its imageUrl column; deleteAll empties the table.
 * Only insertAll and updateSplash are synchronized, and every method gets its database from
 * getHelper.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.model.FlashModel;

import java.util.ArrayList;
import java.util.List;

public class SplashInfoTable implements IBaseTable
{

	/**
	 * The column names are the string values: COLUMN_SPLASH_LEVEL is the status column and
	 * COLUMN_SPLASH_TITLE is imageUrl. Write raw SQL against these strings, not against the
	 * constant names.
	 */
	private static final String TABLE_SPLASH_INFO = "splash_infos";
	private static final String COLUMN_SPLASH_ID = "splash_id";
	private static final String COLUMN_SPLASH_NAME = "title";
	private static final String COLUMN_SPLASH_URL = "desc";
	private static final String COLUMN_SPLASH_SIZE = "beginTime";
	private static final String COLUMN_SPLASH_TIME = "endTime";
	private static final String COLUMN_SPLASH_TITLE = "imageUrl";
	private static final String COLUMN_SPLASH_DESC = "imageDataDesc";
	private static final String COLUMN_SPLASH_LEVEL = "status";
	private static final String COLUMN_SPLASH_COUNT = "runTime";
	private static final String COLUMN_SPLASH_STATUS = "runTimes";
	private static final String COLUMN_SPLASH_TYPE = "hasRunTimes";

	@Override
	public String tableName()
	{
		return TABLE_SPLASH_INFO;
	}

	@Override
	public int tableVersion()
	{
		return 1;
	}

	@Override
	public String createTableSQL()
	{
		StringBuffer sb = new StringBuffer();
		// The key column here is row_id, and splash_id is a plain INTEGER, so the schema allows
		// several rows with the same splash_id.
		sb.append("CREATE TABLE if not exists ").append(TABLE_SPLASH_INFO).append(" (").append("row_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append(COLUMN_SPLASH_ID + " INTEGER,");
		sb.append(COLUMN_SPLASH_NAME + " TEXT,");
		sb.append(COLUMN_SPLASH_URL + " TEXT,");
		sb.append(COLUMN_SPLASH_SIZE + " INTEGER,");
		sb.append(COLUMN_SPLASH_TIME + " INTEGER,");
		sb.append(COLUMN_SPLASH_COUNT + " INTEGER,");
		sb.append(COLUMN_SPLASH_STATUS + " INTEGER,");
		sb.append(COLUMN_SPLASH_TYPE + " INTEGER,");
		sb.append(COLUMN_SPLASH_TITLE + " TEXT,");
		sb.append(COLUMN_SPLASH_DESC + " TEXT,");
		sb.append(COLUMN_SPLASH_LEVEL + " INTEGER);");

		return sb.toString();
	}

	@Override
	public String[] getAlterSQL(int oldVersion, int newVersion)
	{
		// Upgrading to 4 reuses createTableSQL, so a fresh install and an upgrade produce the same
		// schema; other targets return null.
		if (newVersion == 4)
		{
			String createSQL = createTableSQL();
			String[] sqls = new String[1];
			sqls[0] = createSQL;
			return sqls;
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

	private FlashModel readSplash(Cursor cursor)
	{
		FlashModel flasheModel = new FlashModel();
		// getColumnIndex gives -1 for a missing column and the getter then throws. querySplashes
		// and queryByImageUrl catch that exception.
		flasheModel.setFlashId(cursor.getInt(cursor.getColumnIndex(COLUMN_SPLASH_ID)));
		flasheModel.setFlashName(cursor.getString(cursor.getColumnIndex(COLUMN_SPLASH_NAME)));
		flasheModel.setFlashUrl(cursor.getString(cursor.getColumnIndex(COLUMN_SPLASH_URL)));
		// beginTime and endTime are read as long, matching the long values written by insertAll.
		flasheModel.setFlashSize(cursor.getLong(cursor.getColumnIndex(COLUMN_SPLASH_SIZE)));
		flasheModel.setFlashTime(cursor.getLong(cursor.getColumnIndex(COLUMN_SPLASH_TIME)));
		flasheModel.setFlashCount(cursor.getInt(cursor.getColumnIndex(COLUMN_SPLASH_COUNT)));
		flasheModel.setFlashStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_SPLASH_STATUS)));
		flasheModel.setFlashType(cursor.getInt(cursor.getColumnIndex(COLUMN_SPLASH_TYPE)));
		flasheModel.setFlashTitle(cursor.getString(cursor.getColumnIndex(COLUMN_SPLASH_TITLE)));
		flasheModel.setFlashDesc(cursor.getString(cursor.getColumnIndex(COLUMN_SPLASH_DESC)));
		flasheModel.setFlashLevel(cursor.getInt(cursor.getColumnIndex(COLUMN_SPLASH_LEVEL)));
		return flasheModel;
	}

	public synchronized int insertAll(List<FlashModel> insertList)
	{
		// insertList must not be null; an empty list writes nothing and returns 0.
		SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
		int count = 0;
		for (FlashModel elem : insertList)
		{
			ContentValues values = new ContentValues();
			values.put(COLUMN_SPLASH_ID, elem.getFlashId());
			values.put(COLUMN_SPLASH_NAME, elem.getFlashName());
			values.put(COLUMN_SPLASH_URL, elem.getFlashUrl());
			values.put(COLUMN_SPLASH_SIZE, elem.getFlashSize());
			values.put(COLUMN_SPLASH_TIME, elem.getFlashTime());
			values.put(COLUMN_SPLASH_TITLE, elem.getFlashTitle());
			values.put(COLUMN_SPLASH_DESC, elem.getFlashDesc());
			values.put(COLUMN_SPLASH_COUNT, elem.getFlashCount());
			values.put(COLUMN_SPLASH_STATUS, elem.getFlashStatus());
			values.put(COLUMN_SPLASH_TYPE, elem.getFlashType());
			values.put(COLUMN_SPLASH_LEVEL, elem.getFlashLevel());
			// Rows are only appended, so an existing row with the same splash_id stays alongside
			// the new one.
			db.insert(TABLE_SPLASH_INFO, null, values);
			// count tracks the models visited, not confirmed inserts, because the insert result is
			// not checked.
			count++;
		}
		return count;
	}

	public synchronized boolean updateSplash(FlashModel splash)
	{
		ContentValues values = new ContentValues();
		// splash_id is left out of the values because it is the match key for the update below.
		values.put(COLUMN_SPLASH_NAME, splash.getFlashName());
		values.put(COLUMN_SPLASH_URL, splash.getFlashUrl());
		values.put(COLUMN_SPLASH_SIZE, splash.getFlashSize());
		values.put(COLUMN_SPLASH_TIME, splash.getFlashTime());
		values.put(COLUMN_SPLASH_TITLE, splash.getFlashTitle());
		values.put(COLUMN_SPLASH_DESC, splash.getFlashDesc());
		values.put(COLUMN_SPLASH_COUNT, splash.getFlashCount());
		values.put(COLUMN_SPLASH_STATUS, splash.getFlashStatus());
		values.put(COLUMN_SPLASH_TYPE, splash.getFlashType());
		values.put(COLUMN_SPLASH_LEVEL, splash.getFlashLevel());
		// Every row with that splash_id is rewritten. True means at least one row matched, so an
		// unknown id returns false and inserts nothing.
		int affectedRows = getHelper().getWritableDatabaseWrapper().update(TABLE_SPLASH_INFO, values, COLUMN_SPLASH_ID + "=?", new String[]{String.valueOf(splash.getFlashId())});
		return affectedRows > 0;
	}

	public List<FlashModel> querySplashes(boolean isAvailable)
	{
		String where = null;
		String[] selectionArgs = null;
		// With isAvailable set, only rows whose status column equals 1 are returned; otherwise
		// every row is.
		if (isAvailable)
		{
			where = COLUMN_SPLASH_LEVEL + " = ?";
			selectionArgs = new String[]{Integer.toString(1)};
		}
		// Rows are ordered by beginTime desc, then endTime desc, then splash_id desc. Two rows
		// with beginTime 100 and endTime 50 or 80 come out with the endTime 80 row first.
		String sortOrder = COLUMN_SPLASH_SIZE + " desc," + COLUMN_SPLASH_TIME + " desc," + COLUMN_SPLASH_ID + " desc";
		Cursor cursor = null;
		List<FlashModel> splashList = new ArrayList<FlashModel>();
		SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
		try
		{
			if (isAvailable)
			{
				cursor = db.query(TABLE_SPLASH_INFO, null, where, selectionArgs, null, null, sortOrder);
			}
			else
			{
				cursor = db.query(TABLE_SPLASH_INFO, null, null, null, null, null, sortOrder);
			}
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					FlashModel item = readSplash(cursor);
					splashList.add(item);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			// Errors are printed and the rows read so far are returned, so the list is never null.
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor)
			{
				cursor.close();
			}
		}
		return splashList;
	}

	public FlashModel queryByImageUrl(String imageUrl)
	{
		String where = null;
		String[] selectionArgs = null;
		where = COLUMN_SPLASH_TITLE + " = ?";
		selectionArgs = new String[]{imageUrl};
		Cursor cursor = null;
		FlashModel splash = null;
		SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
		try
		{
			// No sort order is given, so when several rows share the URL, the one returned is
			// whichever SQLite yields first.
			cursor = db.query(TABLE_SPLASH_INFO, null, where, selectionArgs, null, null, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					// splash stays null when no row matches or the query fails.
					splash = readSplash(cursor);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return splash;
	}

	public int deleteAll()
	{
		SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
		// A null where clause and null arguments delete every row; the returned count is the
		// wrapper's delete result.
		int rowsAffected = db.delete(TABLE_SPLASH_INFO, null, null);
		return rowsAffected;
	}
}
