package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

/**
 * Binary data the app keeps by key in mobile_ast.db.
 */
public class AstDataTable implements IBaseTable {

    @Override
    public String tableName() {
        return "ast_data_table";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists ast_data_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, data_key TEXT UNIQUE, data BLOB, update_time INTEGER);";
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.self());
    }
}
