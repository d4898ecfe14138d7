/*
 * Describes a key/value table, with a text key and an integer value, for the table framework: its
 * name, its creation SQL and the ExternalDbHelper database that opens it. getAlterSQL returns
 * null, so upgrades add no steps. CONTENT_URI gives the content-provider path for the table.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.ExternalDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

public class QubeAppUpdateInfoTable implements IBaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.drarivik.ShouJiKong.AndroidDaemon.qlauncher.external.provider/qube_app_update_info");

    public int tableVersion() {
        return 1;
    }

    public String tableName() {
        return "qube_app_update_info";
    }

    public String createTableSQL() {
        // The key column replaces the existing row on a conflicting insert, so writing a key that
        // is already present overwrites its value.
        return "CREATE TABLE qube_app_update_info (key TEXT UNIQUE ON CONFLICT REPLACE PRIMARY KEY,value INTEGER);";
    }

    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return null;
    }

    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public SqliteHelper getHelper() {
        return ExternalDbHelper.get(AstApp.getAppContext());
    }
}
