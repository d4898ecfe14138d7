package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

/**
 * The download SDK's rows for app downloads (task type 4): where each file comes from, where it goes and how far it got.
 */
public class DownloadTable implements IBaseTable {

    @Override
    public String tableName() {
        return "download_table";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists download_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, ticket TEXT UNIQUE, url TEXT, save_path TEXT, total_length INTEGER, received_length INTEGER, state INTEGER);";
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
