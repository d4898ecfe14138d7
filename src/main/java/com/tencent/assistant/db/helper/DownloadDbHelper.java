/*
 * Keeps one lazily created helper for "mobile_ast_download2.db" at version 11, with four table
 * classes. DownloadTaskTable comes from a separate download package, and DownloadInfoTable is also
 * listed by AstDbHelper.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.DownloadRecordTable;
import com.tencent.assistant.db.table.DownloadOuterMappingTable;
import com.tencent.assistant.db.table.DownloadInfoTable;
import com.tencent.download.table.DownloadTaskTable;

public class DownloadDbHelper extends SqliteHelper {

	private static final String TAG = DownloadDbHelper.class.getSimpleName();

	private static volatile SqliteHelper instance = null;
	
	/**
	 * The first call's context builds the instance; later calls return it unchanged.
	 */
	public static synchronized SqliteHelper get(Context context) {
		if (instance == null) {
			instance = new DownloadDbHelper(context, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}
	
	private static final String DB_NAME = "mobile_ast_download2.db";
	private static final int DB_VERSION = 11;
	private static final Class<?>[] TABLESS = new Class<?>[] {
		DownloadRecordTable.class,
		DownloadTaskTable.class,
		DownloadOuterMappingTable.class,
		DownloadInfoTable.class
	};

	/**
	 * The file name is fixed to DB_NAME and the factory to null, whatever arguments are passed.
	 */
	public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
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
