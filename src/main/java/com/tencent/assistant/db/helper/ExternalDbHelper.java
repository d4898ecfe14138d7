/*
 * Keeps one lazily created helper for "external.db" at version 1, with two table classes.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.QubeThemeDownloadStatusTable;
import com.tencent.assistant.db.table.QubeAppUpdateInfoTable;

public class ExternalDbHelper extends SqliteHelper {
	
	private static volatile SqliteHelper instance = null;
	
	/**
	 * Synchronized so that only one instance is ever built. The context from the first call is the
	 * one kept.
	 */
	public synchronized static SqliteHelper get(Context context) {
		if (instance == null) {
			instance = new ExternalDbHelper(context, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}

	private static final String DB_NAME = "external.db";
	private static final int DB_VERSION = 1;
	private static final Class<?>[] TABLESS = new Class<?>[] {
		QubeAppUpdateInfoTable.class,
		QubeThemeDownloadStatusTable.class,
	};

	/**
	 * Ignores name and factory, using DB_NAME and a null cursor factory, and passes version
	 * through.
	 */
	public ExternalDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public Class<?>[] getTables() {
		return TABLESS;
	}

	@Override
	public int getDBVersion() {
		return DB_VERSION;
	}

}
