/*
 * Declares the schema for a user action log table that holds a scene, an action and free-text
 * extra data in each row. Unlike the other tables here, it is served by StatDbHelper rather than
 * AstDbHelper, so it lives in that helper's database. It has no upgrade statements for any
 * version, and its alter hooks do nothing.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.helper.StatDbHelper;

/**
 * @Description 用户行为汇报使用
 */
public class UserActionLogTable implements IBaseTable {

	public final static String TAG = UserActionLogTable.class.getSimpleName();
	
	@Override
	public String tableName() {
		return "useraction_log_table";
	}

	@Override
	public int tableVersion() {
		return 1;
	}

	@Override
	public String createTableSQL() {
		return "CREATE TABLE if not exists " + tableName() +"( "
		+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ "scene INTEGER ,"
		+ "action INTEGER, "
		+ "extraData TEXT);";
	}

	@Override
	public String[] getAlterSQL(int oldVersionCode, int newVersionCode) {
		return null;
	}

	@Override
	public void beforeTableAlter(int newVersionCode, int oldVersionCode, SQLiteDatabase db)
	{
		
	}

	@Override
	public void afterTableAlter(int newVersionCode, int oldVersionCode, SQLiteDatabase db)
	{
		
	}
	
	@Override
	public SqliteHelper getHelper() {
		return StatDbHelper.get(AstApp.h());
	}
	
	
}
