/*
 * Maps a download ticket to a package name, version code and channel id in the download database.
 * saveMapping updates the row with the same downloadTicket and inserts one when nothing matched,
 * deleteMapping removes by ticket, and queryAllMappings returns rows newest first. getAlterSQL
 * adds nothing. Instead, on the table step from version 1 to 2, beforeTableAlter creates the table
 * and seeds it from the downloadsinfo table.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.download.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadOuterMappingTable implements IBaseTable {
    @Override // com.tencent.assistant.db.table.IBaseTable
    public String tableName() {
        return "download_outer_mapping";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public int tableVersion() {
        return 2;
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String createTableSQL() {
        return "CREATE TABLE IF NOT EXISTS download_outer_mapping (_id INTEGER PRIMARY KEY AUTOINCREMENT,downloadTicket TEXT,packageName TEXT,versionCode INTEGER,chanelId INTEGER);";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return null;
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
        if (oldVersion == 1 && newVersion == 2) {
            // The table must exist before the INSERT ... SELECT below has somewhere to write; IF
            // NOT EXISTS makes this harmless when it is already there.
            db.execSQL(createTableSQL());
            // copy existing download records, with channel id 0
            db.execSQL("INSERT INTO download_outer_mapping( downloadTicket,packageName,versionCode,chanelId ) SELECT downloadTicket, packageName, versionCode, 0 FROM downloadsinfo;");
        }
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public SqliteHelper getHelper() {
        return DownloadDbHelper.get(AstApp.h());
    }

    /**
     * Returns null for a null or empty cursor; otherwise it reads the row the cursor is on.
     * versionCode is read as a long and narrowed to int.
     */
    public DownloadRecord readMapping(Cursor cursor) {
        DownloadRecord record;
        if (cursor == null || cursor.getCount() <= 0) {
            record = null;
        } else {
            record = new DownloadRecord();
            record.downloadTicket = cursor.getString(cursor.getColumnIndexOrThrow("downloadTicket"));
            record.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
            record.versionCode = (int) cursor.getLong(cursor.getColumnIndexOrThrow("versionCode"));
            record.chanelId = cursor.getInt(cursor.getColumnIndexOrThrow("chanelId"));
        }
        return record;
    }

    /**
     * A null record leaves values untouched, so the caller's ContentValues stays empty.
     */
    public void fillValues(ContentValues values, DownloadRecord info) {
        if (info != null) {
            values.put("downloadTicket", info.downloadTicket);
            values.put("packageName", info.packageName);
            values.put("versionCode", Integer.valueOf(info.versionCode));
            values.put("chanelId", Integer.valueOf(info.chanelId));
        }
    }

    /**
     * Updates first and inserts when updateMapping returns 0 or less, which includes -2 when the
     * update threw. Exceptions are printed and never reach the caller.
     */
    public void saveMapping(DownloadRecord info) {
        if (info != null) {
            try {
                SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
                if (updateMapping(info, db) <= 0) {
                    ContentValues values = new ContentValues();
                    fillValues(values, info);
                    db.insert("download_outer_mapping", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 for a null record, -2 when the update throws, otherwise the number of rows
     * updated for this downloadTicket.
     */
    public int updateMapping(DownloadRecord info, SQLiteDatabaseWrapper db) {
        if (info == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            fillValues(values, info);
            return db.update("download_outer_mapping", values, "downloadTicket = ?", new String[]{info.downloadTicket});
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    public void deleteMapping(String downloadTicket) {
        // TextUtils.isEmpty treats null and "" alike, so both are a no-op.
        if (!TextUtils.isEmpty(downloadTicket)) {
            getHelper().getWritableDatabaseWrapper().delete("download_outer_mapping", "downloadTicket = ?", new String[]{downloadTicket});
        }
    }

    /**
     * Sorting by _id descending puts the latest inserts first: rows with _id 1, 2, 3 come back as
     * 3, 2, 1. If reading fails partway, the rows read so far are returned. The outer finally
     * closes the cursor after the return value is fixed.
     */
    public List<DownloadRecord> queryAllMappings() {
        List<DownloadRecord> mappingInfo = new ArrayList<>();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try {
            try {
                cursor = db.rawQuery("select * from download_outer_mapping order by _id desc", null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        mappingInfo.add(readMapping(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mappingInfo;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
