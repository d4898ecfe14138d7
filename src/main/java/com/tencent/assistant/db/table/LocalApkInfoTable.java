/*
 * Stores metadata about APK files found on the device in the local_apkinfo table of the database
 * opened by LocalApkDbHelper. insertLocalApkInfo and deleteByFilePath are synchronized on the
 * table instance, so writes through one instance are serialized, while getAllLocalApkInfos reads
 * without that lock. Each row maps to one LocalApkInfo through toLocalApkInfo, whose columns
 * mirror those written on insert.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.LocalApkDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalApkInfoTable implements IBaseTable {
    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String tableName() {
        return "local_apkinfo";
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists local_apkinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,iconres INTEGER,pkgname TEXT,vercode TEXT,vername TEXT,filepath TEXT,signature TEXT,grayvercode INTEGER,appname TEXT,occupysize INTEGER,lastmodified INTEGER,isinternal INTEGER);";
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // No upgrade statements exist, so a version change leaves the table as it is.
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
        return LocalApkDbHelper.get(AstApp.self());
    }

    protected LocalApkInfo toLocalApkInfo(Cursor cursor) {
        LocalApkInfo localApkInfo = new LocalApkInfo();
        // getColumnIndex returns -1 rather than throwing when a column is absent, so every column
        // listed here must exist in the cursor's projection.
        localApkInfo.mAppIconRes = cursor.getInt(cursor.getColumnIndex("iconres"));
        localApkInfo.mPackageName = cursor.getString(cursor.getColumnIndex("pkgname"));
        localApkInfo.mVersionCode = cursor.getInt(cursor.getColumnIndex("vercode"));
        localApkInfo.mVersionName = cursor.getString(cursor.getColumnIndex("vername"));
        localApkInfo.mLocalFilePath = cursor.getString(cursor.getColumnIndex("filepath"));
        localApkInfo.signature = cursor.getString(cursor.getColumnIndex("signature"));
        localApkInfo.mGrayVersionCode = cursor.getInt(cursor.getColumnIndex("grayvercode"));
        localApkInfo.mAppName = cursor.getString(cursor.getColumnIndex("appname"));
        localApkInfo.occupySize = cursor.getLong(cursor.getColumnIndex("occupysize"));
        localApkInfo.mLastModified = cursor.getLong(cursor.getColumnIndex("lastmodified"));
        // Only a stored value of exactly 1 reads back as true; any other number, including null
        // read as 0, gives false.
        localApkInfo.mIsInternalDownload = cursor.getInt(cursor.getColumnIndex("isinternal")) == 1;
        return localApkInfo;
    }

    /**
     * Nothing checks for an existing row with the same file path or package, so inserting the same
     * APK twice stores two rows; a null info throws on the first field access.
     */
    public synchronized boolean insertLocalApkInfo(LocalApkInfo info) {
        ContentValues values = new ContentValues();
        values.put("iconres", Integer.valueOf(info.mAppIconRes));
        values.put("pkgname", info.mPackageName);
        values.put("vercode", Integer.valueOf(info.mVersionCode));
        values.put("vername", info.mVersionName);
        values.put("filepath", info.mLocalFilePath);
        values.put("signature", info.signature);
        values.put("grayvercode", Integer.valueOf(info.mGrayVersionCode));
        values.put("appname", info.mAppName);
        values.put("occupysize", Long.valueOf(info.occupySize));
        values.put("lastmodified", Long.valueOf(info.mLastModified));
        values.put("isinternal", Boolean.valueOf(info.mIsInternalDownload));
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        long rowId = db.insert("local_apkinfo", null, values);
        // A positive row id means the insert succeeded; an id of 0 or below reports failure.
        return rowId > 0;
    }

    public synchronized void deleteByFilePath(String filePath) {
        // Removes every row whose filepath equals the argument exactly, so duplicate rows for one
        // file are all deleted.
        getHelper().getWritableDatabaseWrapper().delete("local_apkinfo", "filepath= ?", new String[]{filePath});
    }

    public List<LocalApkInfo> getAllLocalApkInfos() {
        List<LocalApkInfo> infos = new ArrayList<>();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try {
            // No ORDER BY is given, so the list order is whatever the database returns.
            cursor = db.query("local_apkinfo", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        infos.add(toLocalApkInfo(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }
}
