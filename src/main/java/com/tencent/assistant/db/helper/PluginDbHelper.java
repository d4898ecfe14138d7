/*
 * Keeps one lazily created helper for "mobile_plugin.db" at version 2, with a single table class.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.PluginInstalledTable;

public class PluginDbHelper extends SqliteHelper {
	
	private static volatile SqliteHelper instance = null;
	
	/**
	 * Synchronized lazy creation: the first caller's context is kept and later callers get the
	 * same object.
	 */
	public synchronized static SqliteHelper get(Context context) {
		if (instance == null) {
			instance = new PluginDbHelper(context, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}

	private static final String DB_NAME = "mobile_plugin.db";
	private static final int DB_VERSION = 2;
	private static final Class<?>[] TABLESS = new Class<?>[] {
		PluginInstalledTable.class
	};

	/**
	 * Ignores name and factory; only version reaches the base constructor.
	 */
	public PluginDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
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
