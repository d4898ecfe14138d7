/*
 * Declares a table that maps a package name to a short state string. It gives the table's name,
 * its creation SQL and the AstDbHelper database that holds it. Upgrades add no steps because
 * getAlterSQL returns null, and CONTENT_URI names the provider path for the table.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

public class QubeThemeDownloadStatusTable implements IBaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.drarivik.ShouJiKong.AndroidDaemon.qlauncher.external.provider/qube_theme_download_status");

    public int tableVersion() {
        return 1;
    }

    public String tableName() {
        return "qube_theme_download_status";
    }

    public String createTableSQL() {
        // ON CONFLICT REPLACE on package means that inserting an existing package replaces its
        // row, so each package keeps exactly one state.
        return "CREATE TABLE qube_theme_download_status (package  TEXT UNIQUE ON CONFLICT REPLACE PRIMARY KEY,state VARCHAR(16));";
    }

    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return null;
    }

    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.getAppContext());
    }
}
