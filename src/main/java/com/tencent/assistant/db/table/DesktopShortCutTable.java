/*
 * Defines the SQLite table of desktop shortcut records and reads and writes its rows through the
 * app's database helper. The IBaseTable methods give the helper the table name, version, creation
 * SQL and upgrade SQL. insertShortCut writes one shortcut, and queryAllShortCuts reads every row
 * back into DesktopShortCut objects. Both data methods open the database from getHelper on each
 * call, so they need the AstApp instance to exist first.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.DesktopShortCut;

import java.util.ArrayList;

public class DesktopShortCutTable implements IBaseTable {
    @Override // com.tencent.assistant.db.table.IBaseTable
    public String tableName() {
        return "short_cut_table";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public int tableVersion() {
        return 1;
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String createTableSQL() {
        // Every column but _id is nullable, so fields that insertShortCut skips are stored as NULL
        // and come back as null strings.
        return "CREATE TABLE if not exists " + tableName() + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,pkgName TEXT,iconUrl TEXT,channelId TEXT,canDelete INTEGER,actionUrl TEXT);";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // The table is added only when the database moves to version 7, and "if not exists" makes
        // the statement do nothing on a database that already has it. Any other target version
        // returns null.
        if (newVersion == 7) {
            return new String[]{"CREATE TABLE if not exists short_cut_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,pkgName TEXT,iconUrl TEXT,channelId TEXT,canDelete INTEGER,actionUrl TEXT);"};
        }
        return null;
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public SqliteHelper getHelper() {
        // Uses the application instance to get the AstDbHelper that owns this table's database.
        return AstDbHelper.get(AstApp.getInstance());
    }

    /**
     * Inserts one row and returns the new _id, or -1 when SQLiteDatabase.insert fails. Name and
     * canDelete are always written. pkgName, iconUrl, channelId and actionUrl are added only when
     * non-empty, so empty strings end up as NULL. getActionUrl() must not return null, because its
     * url is read without a check.
     */
    public long insertShortCut(DesktopShortCut desktopShortCut) {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", desktopShortCut.getName());
        if (!TextUtils.isEmpty(desktopShortCut.getPkgName())) {
            values.put("pkgName", desktopShortCut.getPkgName());
        }
        if (!TextUtils.isEmpty(desktopShortCut.getIconUrl())) {
            values.put("iconUrl", desktopShortCut.getIconUrl());
        }
        if (!TextUtils.isEmpty(desktopShortCut.getChannelId())) {
            values.put("channelId", desktopShortCut.getChannelId());
        }
        values.put("canDelete", Byte.valueOf(desktopShortCut.getCanDelete()));
        if (!TextUtils.isEmpty(desktopShortCut.getActionUrl().getUrl())) {
            values.put("actionUrl", desktopShortCut.getActionUrl().getUrl());
        }
        return db.insert(tableName(), null, values);
    }

    /**
     * Returns every stored shortcut in the order the query yields, or null rather than an empty
     * list when the table has no rows. It is synchronized on this table object, so only one call
     * per instance reads at a time.
     */
    public synchronized ArrayList<DesktopShortCut> queryAllShortCuts() {
        ArrayList<DesktopShortCut> cuts;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        Cursor cursor = null;
        cuts = null;
        try {
            // Reads all columns with no filter or ordering.
            cursor = db.query(tableName(), null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                cuts = new ArrayList<>();
                do {
                    DesktopShortCut cut = new DesktopShortCut();
                    cut.name = cursor.getString(cursor.getColumnIndex("name"));
                    cut.pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("iconUrl")))) {
                        cut.actionUrl = new ActionUrl();
                        cut.actionUrl.url = cursor.getString(cursor.getColumnIndex("iconUrl"));
                    }
                    cut.channelId = cursor.getString(cursor.getColumnIndex("channelId"));
                    cut.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
                    // canDelete is stored as an INTEGER from the byte flag and narrowed back to a
                    // byte here.
                    cut.canDelete = (byte) cursor.getInt(cursor.getColumnIndex("canDelete"));
                    // actionUrl is always rebuilt from the actionUrl column, so the object is
                    // never null, although its url is null when the column held NULL.
                    cut.actionUrl = new ActionUrl();
                    cut.actionUrl.url = cursor.getString(cursor.getColumnIndex("actionUrl"));
                    cuts.add(cut);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On any Exception the cursor is closed and the method returns the list built so far,
            // or null if no row had been read yet, instead of throwing.
            if (cursor != null) {
                cursor.close();
            }
            return cuts;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            // Errors that are not Exceptions are rethrown after the cursor is closed.
            throw th;
        }
        // The normal path closes the cursor here because the try has no finally block.
        if (cursor != null) {
            cursor.close();
        }
        return cuts;
    }
}
