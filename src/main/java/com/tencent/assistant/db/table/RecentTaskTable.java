/*
 * Keeps a list of package names as the recent-task set and replaces the whole set on each save.
 * saveRecentTasks clears the table, then inserts one row per name. getRecentTasks reads the names
 * back in the query's default order, and clearRecentTasks empties the table. Only the save is
 * synchronized. The clear and the inserts run as separate statements with no surrounding
 * transaction.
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

import java.util.ArrayList;
import java.util.List;

public class RecentTaskTable implements IBaseTable {
    public RecentTaskTable(Context context) {
    }

    public RecentTaskTable() {
    }

    /**
     * A null or empty list returns 0 and leaves the stored tasks untouched. Otherwise the result
     * is the sum of the insert row ids, cast to int, where a failed insert adds -1. It is not a
     * row count: ids 7 and 8 give 15.
     */
    public synchronized int saveRecentTasks(List<String> packageNameList) {
        int flag = 0;
        if (!(packageNameList == null || packageNameList.size() == 0)) {
            clearRecentTasks();
            SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
            for (String pkgName : packageNameList) {
                ContentValues cv = new ContentValues();
                cv.put("packageName", pkgName);
                flag = (int) (((long) flag) + db.insert("recentTask_table", null, cv));
            }
        }
        return flag;
    }

    public List<String> getRecentTasks() {
        Cursor cursor = null;
        List<String> pkgNameList = new ArrayList();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        try {
            cursor = db.query("recentTask_table", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    pkgNameList.add(cursor.getString(cursor.getColumnIndex("packageName")));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return pkgNameList;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return pkgNameList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * A null where-clause deletes every row. The return value is the number of rows removed.
     */
    public int clearRecentTasks() {
        return getHelper().getWritableDatabaseWrapper().delete("recentTask_table", null, null);
    }

    public int tableVersion() {
        return 1;
    }

    public String tableName() {
        return "recentTask_table";
    }

    public String createTableSQL() {
        return "CREATE TABLE if not exists recentTask_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,packageName Text);";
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
