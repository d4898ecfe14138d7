/*
 * Keeps one lazily created helper for "getapkinfo_service.db" at version 1, with a single table
 * class.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.LocalApkInfoTable;

public class LocalApkDbHelper extends SqliteHelper {

	private static volatile LocalApkDbHelper instance = null;

	/**
	 * Unlike the other helpers, this returns the concrete LocalApkDbHelper type. It builds the
	 * instance on the first call and reuses it afterwards.
	 */
	public synchronized static LocalApkDbHelper get(Context context) {
		if (instance == null) {
			instance = new LocalApkDbHelper(context, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}

	private static final String DB_NAME = "getapkinfo_service.db";
	private static final int DB_VERSION = 1;
	private static final Class<?>[] TABLESS = new Class<?>[] { LocalApkInfoTable.class };

	/**
	 * The name and factory arguments have no effect; the file name is always DB_NAME.
	 */
	public LocalApkDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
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
