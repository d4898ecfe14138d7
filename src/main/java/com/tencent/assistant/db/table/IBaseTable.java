package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.helper.SqliteHelper;

/**
 * One table of a database: its name, its schema, the statements that bring an older schema up one version,
 * and the helper of the database it lives in.
 */
public interface IBaseTable {

    String tableName();

    int tableVersion();

    String createTableSQL();

    /** The statements that take the table from version {@code oldVersion} to {@code newVersion}, or null. */
    String[] getAlterSQL(int oldVersion, int newVersion);

    void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db);

    void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db);

    SqliteHelper getHelper();
}
