package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

/**
 * One row per finished or failed download, for the download history.
 */
public class DownloadRecordTable implements IBaseTable {

    @Override
    public String tableName() {
        return "download_record_table";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists download_record_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, ticket TEXT, package_name TEXT, version_code INTEGER, state INTEGER, file_path TEXT, finish_time INTEGER);";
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
        return DownloadDbHelper.get(AstApp.self());
    }
}
