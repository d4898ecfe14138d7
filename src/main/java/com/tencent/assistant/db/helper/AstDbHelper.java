/*
 * Keeps one shared helper for the database file "mobile_ast.db" at version 12, with sixteen table
 * classes handed to the SqliteHelper base class. The static get method builds the helper the first
 * time it is called and returns that same object on every later call.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.AppTrafficTable;
import com.tencent.assistant.db.table.AstRecordTable;
import com.tencent.assistant.db.table.AppUpdateIgnoreTable;
import com.tencent.assistant.db.table.LocalAppInfoTable;
import com.tencent.assistant.db.table.RecentTaskTable;
import com.tencent.assistant.db.table.AstDataTable;
import com.tencent.assistant.db.table.PopUpInfoTable;
import com.tencent.assistant.db.table.SplashInfoTable;
import com.tencent.assistant.db.table.DownloadInfoTable;
import com.tencent.assistant.db.table.SmartCardSettingTable;
import com.tencent.assistant.db.table.SmartCardShowRecordTable;
import com.tencent.assistant.db.table.SmartCardShowAppRecordTable;
import com.tencent.assistant.db.table.DesktopShortCutTable;
import com.tencent.assistant.db.table.DiffUploadInfoTable;
import com.tencent.assistant.db.table.OperationEntryRecordTable;
import com.tencent.assistant.db.table.DownloadStatInfoTable;

public class AstDbHelper extends SqliteHelper {
	
	private static volatile SqliteHelper instance = null;
	
	/**
	 * Being synchronized on the class stops two threads from each creating an instance. The
	 * context from the first call is the one kept, and contexts passed later are ignored.
	 */
	public synchronized static SqliteHelper get(Context context) {
		if (instance == null) {
			instance = new AstDbHelper(context, DB_NAME, null, DB_VERSION);
		}
		return instance;
	}

	private static final String DB_NAME = "mobile_ast.db";
	private static final int DB_VERSION = 12;
	/**
	 * DownloadInfoTable is also listed by DownloadDbHelper, so that table class is registered in
	 * two separate database files.
	 */
	private static final Class<?>[] TABLESS = new Class<?>[] {
		AppTrafficTable.class,
		AstRecordTable.class,
		AppUpdateIgnoreTable.class,
		LocalAppInfoTable.class,
		RecentTaskTable.class,
		AstDataTable.class,
		PopUpInfoTable.class,
		SplashInfoTable.class,
		DownloadInfoTable.class,
		SmartCardSettingTable.class,
		SmartCardShowRecordTable.class,
		SmartCardShowAppRecordTable.class,
		DesktopShortCutTable.class,
		DiffUploadInfoTable.class,
		OperationEntryRecordTable.class,
		DownloadStatInfoTable.class
	};
	
	/**
	 * The name and factory arguments are ignored. The file name is always DB_NAME and the cursor
	 * factory is always null; only version is passed through.
	 */
	public AstDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public Class<?>[] getTables() {
		return TABLESS;
	}

	/**
	 * Stays equal to the version that get passes to the constructor, because both read DB_VERSION.
	 */
	@Override
	public int getDBVersion() {
		return DB_VERSION;
	}

}
