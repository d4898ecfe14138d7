/*
 * Keeps DiffUploadInfo records in the diff_upload_info table of the main database. Each record
 * holds app and apk ids, remote and local version codes, paths, MD5s and sizes of a local file and
 * a patch file, plus an error id and message. buildValues and readRecord map the same fourteen
 * columns in opposite directions. saveRecord updates by packageName through updateRecord and
 * inserts when nothing matched, deleteRecord removes by packageName, and queryAll returns every
 * row. The public methods are synchronized on the instance, so calls on one table object do not
 * interleave.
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
import com.tencent.assistant.db.model.DiffUploadInfo;

import java.util.ArrayList;

public class DiffUploadInfoTable implements IBaseTable {
    public DiffUploadInfoTable() {
    }

    /**
     * The context is not used; this constructor behaves like the no-argument one.
     */
    public DiffUploadInfoTable(Context context) {
    }

    /**
     * Reads only the row the cursor is on; the caller positions the cursor. Columns are found with
     * getColumnIndex, which returns -1 for a name it cannot find.
     */
    protected DiffUploadInfo readRecord(Cursor cursor) {
        DiffUploadInfo returnInfo = new DiffUploadInfo();
        returnInfo.timesStamp = cursor.getLong(cursor.getColumnIndex("timesStamp"));
        returnInfo.appId = cursor.getLong(cursor.getColumnIndex("appId"));
        returnInfo.apkId = cursor.getLong(cursor.getColumnIndex("apkId"));
        returnInfo.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
        returnInfo.versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
        returnInfo.localVersionCode = cursor.getInt(cursor.getColumnIndex("localVersionCode"));
        returnInfo.localFilePath = cursor.getString(cursor.getColumnIndex("localFilePath"));
        returnInfo.patchFilePath = cursor.getString(cursor.getColumnIndex("patchFilePath"));
        returnInfo.localFileMd5 = cursor.getString(cursor.getColumnIndex("localFileMd5"));
        returnInfo.patchFileMd5 = cursor.getString(cursor.getColumnIndex("patchFileMd5"));
        returnInfo.localFileSize = cursor.getLong(cursor.getColumnIndex("localFileSize"));
        returnInfo.patchFileSize = cursor.getLong(cursor.getColumnIndex("patchFileSize"));
        returnInfo.errorId = cursor.getInt(cursor.getColumnIndex("errorId"));
        returnInfo.errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"));
        return returnInfo;
    }

    /**
     * _id is left out, so SQLite assigns it on insert and an update leaves it unchanged.
     */
    private ContentValues buildValues(DiffUploadInfo info) {
        ContentValues values = new ContentValues();
        values.put("timesStamp", Long.valueOf(info.timesStamp));
        values.put("appId", Long.valueOf(info.appId));
        values.put("apkId", Long.valueOf(info.apkId));
        values.put("packageName", info.packageName);
        values.put("versionCode", Integer.valueOf(info.versionCode));
        values.put("localVersionCode", Integer.valueOf(info.localVersionCode));
        values.put("localFilePath", info.localFilePath);
        values.put("patchFilePath", info.patchFilePath);
        values.put("localFileMd5", info.localFileMd5);
        values.put("patchFileMd5", info.patchFileMd5);
        values.put("localFileSize", Long.valueOf(info.localFileSize));
        values.put("patchFileSize", Long.valueOf(info.patchFileSize));
        values.put("errorId", Integer.valueOf(info.errorId));
        values.put("errorMsg", info.errorMsg);
        return values;
    }

    /**
     * Never returns null. An empty table, or any exception while querying, gives an empty or
     * partial list, and the exception is dropped silently.
     */
    public synchronized ArrayList<DiffUploadInfo> queryAll() {
        ArrayList<DiffUploadInfo> returnList;
        returnList = new ArrayList<>();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try {
            cursor = db.query("diff_upload_info", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    returnList.add(readRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnList;
    }

    public synchronized boolean insertRecord(DiffUploadInfo info) {
        boolean z;
        ContentValues values = buildValues(info);
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        // insert returns the new row id, or -1 when the insert fails, which becomes false here.
        if (db.insert("diff_upload_info", null, values) != -1) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public synchronized int deleteRecord(DiffUploadInfo info) {
        // Returns -1 for null info, otherwise the number of rows deleted. That count covers every
        // row with this packageName, not just one.
        return info == null ? -1 : getHelper().getWritableDatabaseWrapper().delete("diff_upload_info", "packageName = ?", new String[]{info.packageName});
    }

    /**
     * Any result of updateRecord that is not positive leads to an insert: 0 when no row matched,
     * and -2 when the update threw. Calling the synchronized insertRecord from here does not
     * block, because Java monitors are reentrant for the thread that already holds them.
     */
    public synchronized void saveRecord(DiffUploadInfo info) {
        try {
            if (info != null) {
                SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
                if (updateRecord(info, db) <= 0) {
                    insertRecord(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return codes: -1 for null info, -2 when the update throws, otherwise the number of rows
     * updated, with 0 meaning no row has this packageName.
     */
    private int updateRecord(DiffUploadInfo info, SQLiteDatabaseWrapper db) {
        if (info == null) {
            return -1;
        }
        try {
            int effectColumnCount = db.update("diff_upload_info", buildValues(info), "packageName = ?", new String[]{info.packageName});
            if (effectColumnCount > 0) {
                return effectColumnCount;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String tableName() {
        return "diff_upload_info";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String createTableSQL() {
        return "CREATE TABLE if not exists diff_upload_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,timesStamp INTEGER,appId INTEGER,apkId INTEGER,packageName TEXT,versionCode INTEGER,localVersionCode INTEGER,localFilePath TEXT,patchFilePath TEXT,localFileMd5 TEXT,patchFileMd5 TEXT,localFileSize INTEGER,patchFileSize INTEGER,errorId INTEGER,errorMsg TEXT);";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // The table is created only on the database step from version 7 to 8.
        if (oldVersion == 7 && newVersion == 8) {
            return new String[]{createTableSQL()};
        }
        return null;
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public int tableVersion() {
        return 1;
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.h());
    }
}
