/*
 * Keeps one lazily created helper for "mobile_ast_stat.db" at version 5, with five table classes.
 * As in the other helpers, get and getDBVersion both read DB_VERSION, so the constructor's version
 * and the reported version stay the same.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.UserActionLogTable;
import com.tencent.assistant.db.table.AutoStartConfigTable;
import com.tencent.assistant.db.table.StatReportTable;
import com.tencent.assistant.db.table.StInstallDataTable;
import com.tencent.assistant.db.table.StDataTable;

public class StatDbHelper extends SqliteHelper {

	private static final String TAG = StatDbHelper.class.getSimpleName();
	private static volatile SqliteHelper instance = null;
	
	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance. The
	 * context from the first call is the one kept.
	 */
	public static synchronized SqliteHelper get(Context context) {
		if (instance == null) {
			instance = new StatDbHelper(context, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}
	private static final String DB_NAME = "mobile_ast_stat.db";
	private static final int DB_VERSION = 5;
	private static final Class<?>[] TABLESS = new Class<?>[] {
		StDataTable.class,
		UserActionLogTable.class,
		StatReportTable.class,
		AutoStartConfigTable.class,
		StInstallDataTable.class
	};

	/**
	 * The file name is always DB_NAME and the cursor factory is always null; the name and factory
	 * arguments are not used.
	 */
	public StatDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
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
