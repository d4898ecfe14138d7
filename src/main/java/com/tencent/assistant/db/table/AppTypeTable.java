/*
 * Keeps application type records keyed by package name in a table served by GameDbHelper.
 * saveTypes upserts a batch by packageName, while loadAllTypes and findByPackage read rows back
 * through parseCursor. parseCursor turns the stored type number back into an AppTypeInfo.AppType,
 * so it and fillValues must agree on column names and on storing the type as an enum ordinal.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.GameDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.model.AppTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用类型表
 */
public class AppTypeTable implements IBaseTable {
    @Override
    public SqliteHelper getHelper() {
        return GameDbHelper.get(AstApp.self());
    }

    @Override
    public String tableName() {
        return "apptype_table";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {

        final String sql = "CREATE TABLE if not exists " + tableName() + "( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "packageName" + " TEXT , " +
                "versionCode" + " INTEGER, " +
                "type" + " INTEGER, " +
                "lastUpdateTime" + " INTEGER, " +
                "extras" + " INTEGER" +
                ");";
        return sql;
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return null;// return null if no alter sql needed.
    }

    @Override
    public void beforeTableAlter(int oldVersion, int newVersion,
                                 SQLiteDatabase sqiteDatabase) {
    }

    @Override
    public void afterTableAlter(int oldVersion, int newVersion,
                                SQLiteDatabase sqiteDatabase) {
    }

    /**
     * 加载全部的应用类型记录
     */
    public List<AppTypeInfo> loadAllTypes() {
        List<AppTypeInfo> appTypeInfos = new ArrayList<AppTypeInfo>();
        Cursor cursor = null;
        SQLiteDatabaseWrapper db = null;
        try {
            db = getHelper().getReadableDatabaseWrapper();
            // Ordering by _id ascending gives insertion order; an update keeps a row's _id, so an
            // updated package keeps its place.
            cursor = db.rawQuery("select * from " + tableName() + " order by " + "_id" + " asc", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppTypeInfo appTypeInfo = parseCursor(cursor);
                    appTypeInfos.add(appTypeInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }

                // This reader also closes the wrapper after the read; a failure while closing is
                // printed and ignored.
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appTypeInfos;
    }

    /**
     * 查找某个包名对应的应用类型
     */
    public AppTypeInfo findByPackage(String packageName) {
        AppTypeInfo appTypeInfo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
            // Only the first matching row is parsed; the result stays null when no row matches,
            // the cursor is null or the query throws.
            cursor = db.rawQuery("select * from " + tableName() + " where "
                    + "packageName" + " = ?", new String[]{packageName});
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    appTypeInfo = parseCursor(cursor);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return appTypeInfo;
    }

    private AppTypeInfo parseCursor(Cursor cursor) {
        AppTypeInfo appTypeInfo = new AppTypeInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which both
        // calling methods catch and print.
        appTypeInfo.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
        appTypeInfo.versionCode = cursor.getLong(cursor.getColumnIndexOrThrow("versionCode"));
        appTypeInfo.lastUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("lastUpdateTime"));
        // The type column holds the ordinal written by fillValues, so reordering or removing
        // AppType constants changes what stored rows mean, and an ordinal past the end throws
        // ArrayIndexOutOfBoundsException.
        appTypeInfo.appType = AppTypeInfo.AppType.values()[cursor.getInt(cursor.getColumnIndexOrThrow("type"))];
        appTypeInfo.extras = cursor.getString(cursor.getColumnIndexOrThrow("extras"));
        return appTypeInfo;
    }

    /**
     * 填充保存的数据
     */
    private void fillValues(ContentValues cv, AppTypeInfo appTypeInfo) {
        // A null appTypeInfo leaves cv empty.
        if (appTypeInfo != null) {
            cv.put("packageName", appTypeInfo.packageName);
            cv.put("versionCode", appTypeInfo.versionCode);
            cv.put("lastUpdateTime", appTypeInfo.lastUpdateTime);
            cv.put("type", appTypeInfo.appType.ordinal());
            cv.put("extras", appTypeInfo.extras);
        }
    }

    /**
     * 更新或添加应用类型
     */
    public synchronized int saveTypes(List<AppTypeInfo> appTypeInfoList) {
        // Upserts by packageName: update rewrites every row with that name, and only when none
        // matched is a row inserted. The result counts list items saved, not rows touched; one
        // existing and two new packages give 3. An exception ends the loop and returns the count
        // so far.
        int result = 0;
        if (appTypeInfoList == null || appTypeInfoList.size() == 0) {
            return result;
        }

        try {
            SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
            for (AppTypeInfo appTypeInfo : appTypeInfoList) {
                ContentValues cv = new ContentValues();
                fillValues(cv, appTypeInfo);
                int count = db.update(tableName(),
                        cv, "packageName" + " = ? ",
                        new String[]{appTypeInfo.packageName});
                if (count > 0) {
                    result++;
                } else {
                    long rowId = db.insert(tableName(), null, cv);
                    if (rowId != -1) {
                        result++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
