/*
 * Stores ignored update entries as rows of package name, versionCode and versionName. addIgnored
 * inserts a row, removeIgnored deletes by package name, and loadIgnored returns all rows through
 * parseCursor; all three are synchronized on the instance.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.module.update.IgnoredAppInfo;

import java.util.ArrayList;

/**
 * app忽略更新表
 */
public class AppUpdateIgnoreTable implements IBaseTable {

    public AppUpdateIgnoreTable() {
    }

    public AppUpdateIgnoreTable(Context context) {
    }

    @Override
    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.self());
    }

    @Override
    public String tableName() {
        return "appupdate_ignore";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {

        final String sql = "CREATE TABLE if not exists " + tableName() +
                " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "packagename TEXT,"
                + "versionCode INTEGER,"
                + "versionName TEXT"
                + ");";
        return sql;
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return null;// return null if no alter sql needed.
    }

    @Override
    public void beforeTableAlter(int oldVersion, int newVersion,
                                 final SQLiteDatabase sqiteDatabase) {
    }

    @Override
    public void afterTableAlter(int oldVersion, int newVersion,
                                final SQLiteDatabase sqiteDatabase) {
    }

    /**
     * Protected so a subclass can change how a row maps to IgnoredAppInfo; the package column is
     * spelled packagename here, all lower case.
     */
    protected IgnoredAppInfo parseCursor(Cursor cursor) {
        IgnoredAppInfo info = new IgnoredAppInfo();
        info.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
        info.versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
        info.versionName = cursor.getString(cursor.getColumnIndex("versionName"));
        return info;
    }

    /**
     * Returns every row in the query's default order; an exception is swallowed and the entries
     * read before it are returned.
     */
    public synchronized ArrayList<IgnoredAppInfo> loadIgnored() {
        ArrayList<IgnoredAppInfo> ignoredAppInfos = new ArrayList<IgnoredAppInfo>();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName(), null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ignoredAppInfos.add(parseCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // 出错时返回已读取的数据
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return ignoredAppInfos;
    }

    /**
     * Always inserts a new row without looking for an existing entry, so the same package can
     * appear more than once; returns false only when insert reports -1.
     */
    public synchronized boolean addIgnored(IgnoredAppInfo info) {
        ContentValues values = new ContentValues();
        values.put("packagename", info.packageName);
        values.put("versionCode", info.versionCode);
        values.put("versionName", info.versionName);

        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        long rowId = db.insert(tableName(), null, values);
        return rowId != -1;
    }

    public synchronized int removeIgnored(IgnoredAppInfo info) {
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        // Deletes every row for the package whatever its versionCode or versionName, and returns
        // the wrapper's delete result.
        return db.delete(tableName(), "packagename = ?", new String[]{info.packageName});
    }
}
