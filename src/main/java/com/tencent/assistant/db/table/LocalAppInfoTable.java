/*
 * Stores one row per app package in the local_appinfo table, with each row tagged by an installed
 * value that callers pass in and that divides the table into separate sets. Fields of LocalApkInfo
 * are mapped to columns in two ways: single-row insert and update build ContentValues, while the
 * batch methods compile one SQLiteStatement, rebind it for each list item, and run the whole list
 * in one transaction, so a thrown exception rolls every change back. readApkInfo reverses the
 * column mapping for queryApkInfos. The IBaseTable methods give the helper the schema and the
 * upgrade step that adds grayVersionCode.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalAppInfoTable implements IBaseTable {
    private static final String TABLE_NAME = "local_appinfo";
    /**
     * The schema has issysapp and issysupdated, but this class only ever writes 0 to them and
     * never reads them back; _id and installed are not copied into LocalApkInfo either.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists local_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,appid INTEGER,packagename TEXT,appname TEXT,versioncode INTEGER,versionname TEXT,appsize TEXT,installtime INTEGER,filepath TEXT,issysapp INTEGER,issysupdated INTEGER," +
            "sortkey TEXT,iconRes INTEGER,launchCount INTEGER,flags INTEGER,signature TEXT,manifest_md5 TEXT,installed INTEGER, lastLaunchTime INTEGER, dataUsage INTEGER, batteryUsage INTEGER, installeLocation INTEGER, uid INTEGER,grayVersionCode INTEGER);";
    private static final String COL_APP_ID = "appid";
    private static final String COL_PACKAGE_NAME = "packagename";
    private static final String COL_APP_NAME = "appname";
    private static final String COL_VERSION_CODE = "versioncode";
    private static final String COL_VERSION_NAME = "versionname";
    private static final String COL_APP_SIZE = "appsize";
    private static final String COL_INSTALLTIME = "installtime";
    private static final String COL_FILE_PATH = "filepath";
    private static final String COL_SORT_KEY = "sortkey";
    private static final String COL_ICON_RES = "iconRes";
    private static final String COL_LAUNCH_COUNT = "launchCount";
    private static final String COL_SIGNATURE = "signature";
    private static final String COL_MANIFEST_MD5 = "manifest_md5";
    private static final String COL_INSTALLED = "installed";
    private static final String COL_LAST_LAUNCH_TIME = "lastLaunchTime";
    private static final String COL_FLAGS = "flags";
    private static final String COL_DATA_USAGE = "dataUsage";
    private static final String COL_BATTERY_USAGE = "batteryUsage";
    private static final String COL_INSTALLE_LOCATION = "installeLocation";
    private static final String COL_UID = "uid";
    private static final String COL_GRAY_VERSION_CODE = "grayVersionCode";

    
    public LocalAppInfoTable(){
        
    }

    public LocalAppInfoTable(Context context){
    }
    
    /**
     * Parameter positions 1 to 22 must follow the column list of the INSERT in replaceAllApkInfos
     * exactly, so adding a column means changing both places. Positions 8 and 9 are fixed at 0,
     * and position 16 takes the installed argument instead of a field. Android's bindString
     * rejects null, so every string field bound here must be non-null.
     */
    protected void bindAllColumns(SQLiteStatement stat, LocalApkInfo appInfo, long installed) {
        stat.bindString(1, appInfo.mPackageName);
        stat.bindString(2, appInfo.mAppName);
        stat.bindLong(3, appInfo.mVersionCode);
        stat.bindString(4, appInfo.mVersionName);
        stat.bindLong(5, appInfo.occupySize);
        stat.bindLong(6, appInfo.mInstallDate);
        stat.bindString(7, appInfo.mLocalFilePath);
        stat.bindLong(8, 0);
        stat.bindLong(9, 0);
        stat.bindString(10, appInfo.mSortKey);
        stat.bindLong(11, appInfo.mAppIconRes);
        stat.bindLong(12, appInfo.launchCount);
        stat.bindLong(13, appInfo.flags);
        stat.bindString(14, appInfo.signature);
        stat.bindString(15, appInfo.manifestMd5);
        stat.bindLong(16, installed);
        stat.bindLong(17, appInfo.mLastLaunchTime);
        stat.bindLong(18, appInfo.mDataUsage);        
        stat.bindLong(19, appInfo.mBatteryUsage);
        stat.bindLong(20, appInfo.mInstalleLocation);
        stat.bindLong(21, appInfo.mUid);
        stat.bindLong(22, appInfo.mGrayVersionCode);
    }
    
    /**
     * The order is sortkey, signature, manifest_md5 and then packagename, which matches the three
     * SET placeholders and the WHERE placeholder built in updateSignatures.
     */
    protected void bindKeyColumns(SQLiteStatement stat, LocalApkInfo appInfo) {
        stat.bindString(1, appInfo.mSortKey);
        stat.bindString(2, appInfo.signature);
        stat.bindString(3, appInfo.manifestMd5);
        stat.bindString(4, appInfo.mPackageName);
    }

    /**
     * Reads the cursor's current row by column name, so the cursor's projection must include every
     * column read here; queryApkInfos passes a null projection, which returns them all.
     * installeLocation and grayVersionCode are narrowed to byte, so a stored value outside
     * -128..127 wraps: for example, 300 comes back as 44.
     */
    protected LocalApkInfo readApkInfo(Cursor cursor) {
        LocalApkInfo appInfo = new LocalApkInfo();
        appInfo.mAppid = cursor.getLong(cursor.getColumnIndex(COL_APP_ID));
        appInfo.mPackageName = cursor.getString(cursor.getColumnIndex(COL_PACKAGE_NAME));
        appInfo.mAppName = cursor.getString(cursor.getColumnIndex(COL_APP_NAME));
        appInfo.mVersionCode = cursor.getInt(cursor.getColumnIndex(COL_VERSION_CODE));
        appInfo.mVersionName = cursor.getString(cursor.getColumnIndex(COL_VERSION_NAME));
        appInfo.occupySize = cursor.getLong(cursor.getColumnIndex(COL_APP_SIZE));
        appInfo.mInstallDate = cursor.getLong(cursor.getColumnIndex(COL_INSTALLTIME));
        appInfo.mLocalFilePath = cursor.getString(cursor.getColumnIndex(COL_FILE_PATH));
        appInfo.mSortKey = cursor.getString(cursor.getColumnIndex(COL_SORT_KEY));
        appInfo.mAppIconRes = cursor.getInt(cursor.getColumnIndex(COL_ICON_RES));
        appInfo.launchCount = cursor.getInt(cursor.getColumnIndex(COL_LAUNCH_COUNT));
        appInfo.flags = cursor.getInt(cursor.getColumnIndex(COL_FLAGS));
        appInfo.signature = cursor.getString(cursor.getColumnIndex(COL_SIGNATURE));
        appInfo.manifestMd5 = cursor.getString(cursor.getColumnIndex(COL_MANIFEST_MD5));
        appInfo.mLastLaunchTime = cursor.getLong(cursor.getColumnIndex(COL_LAST_LAUNCH_TIME));
        appInfo.mDataUsage = cursor.getLong(cursor.getColumnIndex(COL_DATA_USAGE));
        appInfo.mBatteryUsage = cursor.getLong(cursor.getColumnIndex(COL_BATTERY_USAGE));
        appInfo.mInstalleLocation = (byte) cursor.getInt(cursor.getColumnIndex(COL_INSTALLE_LOCATION));
        appInfo.mUid = cursor.getInt(cursor.getColumnIndex(COL_UID));
        appInfo.mGrayVersionCode = (byte) cursor.getInt(cursor.getColumnIndex(COL_GRAY_VERSION_CODE));
        
        return appInfo;
    }
    
    /**
     * Returns true only when the insert reports a row id above 0. appid is not written, so a new
     * row has no app id until updateAppIds sets it. Inserting the same package twice with the same
     * installed value adds a second row, because nothing in the schema enforces uniqueness.
     */
    public synchronized boolean insertApkInfo(LocalApkInfo appInfo, long installed) {
        boolean res = false;
        ContentValues values = new ContentValues();
        values.put(COL_INSTALLED, installed);
        values.put(COL_PACKAGE_NAME, appInfo.mPackageName);
        values.put(COL_APP_NAME, appInfo.mAppName);
        values.put(COL_VERSION_CODE, appInfo.mVersionCode);
        values.put(COL_VERSION_NAME, appInfo.mVersionName);
        values.put(COL_APP_SIZE, appInfo.occupySize);
        values.put(COL_INSTALLTIME, appInfo.mInstallDate);
        values.put(COL_FILE_PATH, appInfo.mLocalFilePath);
        values.put(COL_SORT_KEY, appInfo.mSortKey);
        values.put(COL_ICON_RES, appInfo.mAppIconRes);
        values.put(COL_LAUNCH_COUNT, appInfo.launchCount);
        values.put(COL_FLAGS, appInfo.flags);
        values.put(COL_SIGNATURE, appInfo.signature);
        values.put(COL_MANIFEST_MD5, appInfo.manifestMd5);
        values.put(COL_LAST_LAUNCH_TIME, appInfo.mLastLaunchTime);
        values.put(COL_DATA_USAGE, appInfo.mDataUsage);
        values.put(COL_BATTERY_USAGE, appInfo.mBatteryUsage);
        values.put(COL_INSTALLE_LOCATION, appInfo.mInstalleLocation);
        values.put(COL_UID, appInfo.mUid);
        values.put(COL_GRAY_VERSION_CODE, (int) appInfo.mGrayVersionCode);
        
        SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
        long rowid = wDb.insert(tableName(), null, values);
        if(rowid > 0) {
            res = true;
        } else {
            res = false;
        }
        return res;
    }
    
    /**
     * A null or empty list returns false and does not touch the database. Otherwise the method
     * always returns true, even when no package matched. The WHERE clause uses only the package
     * name, so rows for that package in every installed set are updated.
     */
    public boolean updateSignatures(List<LocalApkInfo> localApkInfoList) {
        if(localApkInfoList == null || localApkInfoList.isEmpty()) {
            return false;
        }
        SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
        boolean res = true;

        try {
            wDb.beginTransaction();
            String sql = new StringBuilder().append("update ").append(tableName()).append(" set ")
                .append(COL_SORT_KEY).append("=?, ")
                .append(COL_SIGNATURE).append("=?, ")
                .append(COL_MANIFEST_MD5).append("=? where ")
                .append(COL_PACKAGE_NAME).append("=?")
                .toString();
            // The statement is compiled once and reused. Each call to bindKeyColumns overwrites
            // all four bindings, so no value carries over from the previous item.
            SQLiteStatement stat = wDb.compileStatement(sql);
            for(LocalApkInfo appInfo : localApkInfoList) {
                bindKeyColumns(stat, appInfo);
                stat.execute();
            }
            wDb.setTransactionSuccessful();
        } finally {
            wDb.endTransaction();
        }
        return res;
    }

    /**
     * Items with mAppid of 0 or less are skipped, so an id that is already stored is never
     * cleared. A null list throws inside the transaction, which then ends without being marked
     * successful. The result is always true, and like updateSignatures it matches every installed
     * set for a package.
     */
    public boolean updateAppIds(List<LocalApkInfo> localApkInfoList) {
        SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
        boolean res = true;
        
        try {
            wDb.beginTransaction();
            String sql = new StringBuilder().append("update ").append(tableName()).append(" set ")
                .append(COL_APP_ID).append("=? where ")
                .append(COL_PACKAGE_NAME).append("=?")
                .toString();
            SQLiteStatement stat = wDb.compileStatement(sql);
            for(LocalApkInfo appInfo : localApkInfoList) {
                if(appInfo.mAppid > 0) {
                    stat.bindLong(1, appInfo.mAppid);
                    stat.bindString(2, appInfo.mPackageName);
                    stat.execute();
                }
            }
            wDb.setTransactionSuccessful();
        } finally {
            wDb.endTransaction();
        }
        return res;
    }

    /**
     * launchCount is incremented in SQL rather than read and written back. A package listed twice
     * is therefore counted twice: ["a","a"] adds 2 to a's count and sets its lastLaunchTime to
     * launchTime. Rows in every installed set are updated, names with no row are ignored, and the
     * result is always true.
     */
    public boolean recordLaunches(List<String> packageNames, long launchTime) {
        SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
        boolean res = true;

        try {
            wDb.beginTransaction();
            String sql = new StringBuilder().append("update ").append(tableName()).append(" set ")
                .append(COL_LAST_LAUNCH_TIME).append("=?, ")
                .append(COL_LAUNCH_COUNT).append("=").append(COL_LAUNCH_COUNT).append("+1 where ")
                .append(COL_PACKAGE_NAME).append("=?")
                .toString();
            SQLiteStatement stat = wDb.compileStatement(sql);
            for(String packageName : packageNames) {
                stat.bindLong(1, launchTime);
                stat.bindString(2, packageName);
                stat.execute();
            }
            wDb.setTransactionSuccessful();
        } finally {
            wDb.endTransaction();
        }
        return res;
    }

    /**
     * Matches on both packagename and installed, so only the row in that one set changes. Neither
     * of those two columns is rewritten, and appid is left as it is. update returns the number of
     * affected rows, stored in rowid, so true means at least one row matched.
     */
    public boolean updateApkInfo(LocalApkInfo appInfo, long installed) {
        boolean res = false;
        ContentValues values = new ContentValues();
        values.put(COL_APP_NAME, appInfo.mAppName);
        values.put(COL_VERSION_CODE, appInfo.mVersionCode);
        values.put(COL_VERSION_NAME, appInfo.mVersionName);
        values.put(COL_APP_SIZE, appInfo.occupySize);
        values.put(COL_INSTALLTIME, appInfo.mInstallDate);
        values.put(COL_FILE_PATH, appInfo.mLocalFilePath);
        values.put(COL_SORT_KEY, appInfo.mSortKey);
        values.put(COL_ICON_RES, appInfo.mAppIconRes);
        values.put(COL_LAUNCH_COUNT, appInfo.launchCount);
        values.put(COL_FLAGS, appInfo.flags);
        values.put(COL_SIGNATURE, appInfo.signature);
        values.put(COL_MANIFEST_MD5, appInfo.manifestMd5);
        values.put(COL_LAST_LAUNCH_TIME, appInfo.mLastLaunchTime);
        values.put(COL_DATA_USAGE, appInfo.mDataUsage);        
        values.put(COL_BATTERY_USAGE, appInfo.mBatteryUsage);
        values.put(COL_INSTALLE_LOCATION, appInfo.mInstalleLocation);        
        values.put(COL_UID, appInfo.mUid);        
        values.put(COL_GRAY_VERSION_CODE, (int) appInfo.mGrayVersionCode);
                
        SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
        long rowid = wDb.update(tableName(), values, "packagename=? and installed=?", 
                new String []{appInfo.mPackageName,Long.toString(installed)});
        if(rowid <= 0) {
            res = false;
        } else {
            res = true;
        }
        return res;
    }
    
    /**
     * Replaces the whole installed set in one transaction: the delete and all the inserts commit
     * together, and if any insert throws, the old rows are restored. The return value is always 0.
     * Because the INSERT has no appid column, app ids set earlier for this set are lost until
     * updateAppIds runs again.
     */
    public synchronized int replaceAllApkInfos(List<LocalApkInfo> localApkInfoList, long installed) {
        SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
        try {
            wDb.beginTransaction();
            // This runs before the inserts, so a list that repeats a package still leaves
            // duplicates; only the rows that existed before are cleared.
            wDb.delete(tableName(), "installed= ?", new String[] { String.valueOf(installed)});
        	// The column order here defines the bind positions that bindAllColumns uses.
        	String sql1 = "INSERT INTO " + TABLE_NAME
					+ "(packagename,appname,versioncode,versionname,appsize,installtime,"
					+ "filepath,issysapp,issysupdated,sortkey,iconRes,launchCount,flags,signature,manifest_md5,"
					+ "installed,lastLaunchTime, dataUsage, batteryUsage, installeLocation, uid, grayVersionCode)"
					+ "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	        SQLiteStatement stat = wDb.compileStatement(sql1);
	        for(LocalApkInfo appInfo : localApkInfoList) {
	             bindAllColumns(stat, appInfo, installed);
	             stat.executeInsert();
	        }
            wDb.setTransactionSuccessful();
        } finally{
            wDb.endTransaction();
        }
        return 0;
    }

    /**
     * Any exception while querying is printed and then swallowed, so the caller gets whatever rows
     * were read before it, possibly none. No ORDER BY is given, so row order is up to SQLite. The
     * cursor is always closed in finally.
     */
    public List<LocalApkInfo> queryApkInfos(long installed) {
    	 List<LocalApkInfo> infoList = new ArrayList<LocalApkInfo>();
         SQLiteDatabaseWrapper rDb = this.getHelper().getReadableDatabaseWrapper();
         Cursor c = null;
         try{
             c = rDb.query(tableName(), null, "installed = ?", new String[]{Long.toString(installed)}, null, null, null);
             // moveToFirst returns false for an empty result, so the do-while only runs when at
             // least one row exists.
             if(c != null && c.moveToFirst())
                 do{
                	 LocalApkInfo appInfo = readApkInfo(c);
                     infoList.add(appInfo);
                 }while(c.moveToNext());    
         }
         catch(Exception e)
         {
             e.printStackTrace();
         }
         finally{
             if(c != null)
                 c.close();
         }
         return infoList;
    }
    
    /**
     * Deletes by package name alone, so rows in every installed set are removed. Returns the
     * number of rows deleted, 0 if none matched.
     */
    public int deleteApkInfo(LocalApkInfo appInfo)
    {
        SQLiteDatabaseWrapper wDb = this.getHelper().getWritableDatabaseWrapper();
        int i = wDb.delete(tableName(), "packagename=?", new String[] { appInfo.mPackageName});
        return i;
    }
    
    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public SqliteHelper getHelper() {
        // Every read and write method fetches the helper through this call each time instead of
        // keeping a field.
        return AstDbHelper.get(AstApp.h());
    }

    @Override
    public String tableName() {
        return TABLE_NAME;
    }

    @Override
    public String createTableSQL() {
        return CREATE_TABLE;
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // Only an upgrade from 2 to 3 yields a statement, which adds grayVersionCode. Every other
        // version pair returns null. Tables created fresh from CREATE_TABLE already have that
        // column.
        String[] sql = null;
        switch(oldVersion) {
            case 2:
                switch(newVersion) {
                    case 3:
                        sql = new String[] {new StringBuilder("alter table ").append(tableName()).append(" add column ").append(COL_GRAY_VERSION_CODE).append(" INTEGER;").toString()};
                        break;
                }
        }
        return sql;
    }

    @Override
    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
        // DO NOTHING
        
    }

    @Override
    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
        // DO NOTHING
        
    }

}
