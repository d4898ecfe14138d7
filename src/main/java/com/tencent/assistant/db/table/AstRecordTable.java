package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

/**
 * One row per recorded app event (a type, a key and when), for counting how often something happened.
 */
public class AstRecordTable implements IBaseTable {

    @Override
    public String tableName() {
        return "ast_record_table";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists ast_record_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, record_key TEXT, record_time INTEGER);";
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
