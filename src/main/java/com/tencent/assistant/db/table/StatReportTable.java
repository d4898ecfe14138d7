package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.StatDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

/**
 * Statistics reports waiting to be sent: the report type and its encoded data.
 */
public class StatReportTable implements IBaseTable {

    @Override
    public String tableName() {
        return "stat_report_table";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists stat_report_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data BLOB, create_time INTEGER);";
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
        return StatDbHelper.get(AstApp.self());
    }
}
