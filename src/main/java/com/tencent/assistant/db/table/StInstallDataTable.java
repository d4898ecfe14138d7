/*
 * Buffers install-related records in a table held by StatDbHelper. Each record carries a type,
 * package name, version code, save time and data blob. saveInstallData stamps the current time as
 * it writes. getInstallDataRecords returns the oldest records saved at or before a cutoff, and
 * deleteInstallDataByIds removes those rows once they are handled. deleteLatestInstallData removes
 * only the most recent record for one package and version. getInstance lazily creates one shared
 * instance.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.model.InstallDataRecord;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.helper.StatDbHelper;

import java.util.ArrayList;
import java.util.List;

public class StInstallDataTable implements IBaseTable {
    private static volatile StInstallDataTable instance;

    public static synchronized StInstallDataTable getInstance() {
        if (instance == null) {
            instance = new StInstallDataTable(AstApp.getAppContext());
        }
        return instance;
    }

    public StInstallDataTable(Context context) {
    }

    public StInstallDataTable() {
    }

    /**
     * install_time is the wall-clock time of this call, not a value from the caller, and
     * getInstallDataRecords filters on it. Returns true only for a positive row id.
     */
    public boolean saveInstallData(byte type, String packageName, int versionCode, byte[] data) {
        ContentValues cv = new ContentValues();
        cv.put("type", Byte.valueOf(type));
        cv.put("package_name", packageName);
        cv.put("version_code", Integer.valueOf(versionCode));
        cv.put("install_time", Long.valueOf(System.currentTimeMillis()));
        cv.put("data", data);
        return getHelper().getWritableDatabaseWrapper().insert("st_install_data", null, cv) > 0;
    }

    /**
     * Reads the row the cursor is positioned on into a new record, looking each column up by name
     * so column order does not matter. The caller must have moved the cursor onto a row first.
     */
    private InstallDataRecord readInstallDataRecord(Cursor cursor) {
        InstallDataRecord record = new InstallDataRecord();
        record.id = cursor.getLong(cursor.getColumnIndex("_id"));
        record.type = cursor.getInt(cursor.getColumnIndex("type"));
        record.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
        record.versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
        record.installTime = cursor.getLong(cursor.getColumnIndex("install_time"));
        record.data = cursor.getBlob(cursor.getColumnIndex("data"));
        return record;
    }

    /**
     * Returns rows whose install_time is at or before the cutoff, ordered by ascending _id. If
     * count is 0 or less there is no limit; count 20 gives limit "0,20". A cutoff of the current
     * time minus 60000 returns only records saved at least a minute earlier. An exception returns
     * null, and no match returns an empty list.
     */
    public List<InstallDataRecord> getInstallDataRecords(long installTime, int count) {
        Cursor cursor = null;
        List<InstallDataRecord> st_results = new ArrayList();
        String limit = null;
        if (count > 0) {
            limit = "0," + count;
        }
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        try {
            cursor = db.query("st_install_data", null, "install_time <= ?", new String[]{Long.toString(installTime)}, null, null, "_id asc", limit);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    st_results.add(readInstallDataRecord(cursor));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return st_results;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Joins the ids into an IN clause, so [4, 5] gives "(4,5)". Null or empty input returns false.
     * Any other input returns true, however many rows were deleted.
     */
    public boolean deleteInstallDataByIds(List<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return false;
        }
        StringBuffer idstr = new StringBuffer("(");
        for (Long id : ids) {
            idstr.append(id);
            idstr.append(",");
        }
        if (idstr.length() > 1) {
            idstr.deleteCharAt(idstr.length() - 1);
        }
        idstr.append(")");
        getHelper().getWritableDatabaseWrapper().delete("st_install_data", "_id in " + idstr.toString(), null);
        return true;
    }

    /**
     * Queries for the single row with the largest _id for this package and version code, using
     * descending order and limit "1", then deletes only that row even when several rows match.
     * Returns false only when the package name is null or empty. It returns true when nothing
     * matched and also after an exception.
     */
    public boolean deleteLatestInstallData(String pkgName, int versionCode) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try {
            cursor = db.query("st_install_data", null, "package_name =? and version_code =? ", new String[]{pkgName, String.valueOf(versionCode)}, null, null, "_id desc", "1");
            // latestId stays -1 when no row matches. Autoincrement ids start at 1, so the latestId
            // > 0 check skips the delete in that case.
            long latestId = -1;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    latestId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            }
            // The cursor is closed before the delete, so the delete never runs while this query
            // result is still open.
            if (cursor != null) {
                cursor.close();
            }
            if (latestId > 0) {
                db.delete("st_install_data", "_id =? ", new String[]{String.valueOf(latestId)});
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return true;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public int tableVersion() {
        return 1;
    }

    public String tableName() {
        return "st_install_data";
    }

    public String createTableSQL() {
        return "CREATE TABLE if not exists st_install_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,package_name TEXT,version_code INTEGER,install_time INTEGER,data BLOB);";
    }

    /**
     * Upgrading to version 5 creates the table through createTableSQL, whose if-not-exists clause
     * leaves an existing table alone. Other target versions add no step.
     */
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        if (newVersion != 5) {
            return null;
        }
        return new String[]{createTableSQL()};
    }

    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public SqliteHelper getHelper() {
        return StatDbHelper.get(AstApp.getAppContext());
    }
}
