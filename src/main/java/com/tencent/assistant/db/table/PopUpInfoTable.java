/*
 * Stores pop-up records in one SQLite table, each with an id, a last show time and a cycle, using
 * the helper that getHelper returns. savePopUpInfo upserts a record: it tries an update keyed on
 * _id and falls back to an insert, both inside one transaction. getPopUpInfos reads all rows
 * newest-first and deletes any row whose cycle has elapsed, so callers see only live entries. The
 * three data methods are synchronized on the instance, so calls through one table object do not
 * interleave.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.protocol.jce.PopUpInfo;

import java.util.ArrayList;

public class PopUpInfoTable implements IBaseTable {
    /**
     * If the id already exists, returns the number of updated rows. Otherwise returns the insert's
     * row id cast to int. Returns 0 when no writable database is available or an exception is
     * caught. After an exception the transaction ends without being marked successful, so nothing
     * is committed.
     */
    public synchronized long savePopUpInfo(PopUpInfo info) {
        int flag = 0;
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        if (db != null) {
            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_id", Long.valueOf(info.id));
                cv.put("showTime", Long.valueOf(info.showTime));
                cv.put("cycle", Integer.valueOf(info.cycle));
                // Updating first keeps one row per id. The insert runs only when no row matched,
                // and it stores info.id as _id instead of letting autoincrement choose one.
                int update = db.update("pop_up_info_table", cv, "_id = ? ", new String[]{String.valueOf(info.id)});
                if (update <= 0) {
                    flag = (int) db.insert("pop_up_info_table", null, cv);
                } else {
                    flag = update;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return flag;
    }

    public synchronized ArrayList<PopUpInfo> getPopUpInfos() {
        Cursor cursor = null;
        ArrayList<PopUpInfo> infos = new ArrayList();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        try {
            cursor = db.query("pop_up_info_table", null, null, null, null, null, "showTime desc");
            if (cursor != null && cursor.moveToFirst()) {
                long curTime = System.currentTimeMillis();
                do {
                    PopUpInfo popUpInfo = new PopUpInfo();
                    popUpInfo.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    popUpInfo.showTime = cursor.getLong(cursor.getColumnIndex("showTime"));
                    popUpInfo.cycle = cursor.getInt(cursor.getColumnIndex("cycle"));
                    // cycle is in days; entries past their cycle are removed instead of returned
                    if (popUpInfo.showTime + (((long) popUpInfo.cycle) * 86400000) < curTime) {
                        // deletePopUpInfo locks the same object whose monitor this method already
                        // holds. Java monitors are reentrant, so the call does not block.
                        deletePopUpInfo(popUpInfo.id);
                    } else {
                        infos.add(popUpInfo);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return infos;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public synchronized int deletePopUpInfo(long id) {
        return getHelper().getWritableDatabaseWrapper().delete("pop_up_info_table", "_id = ?", new String[]{Long.toString(id)});
    }

    public int tableVersion() {
        return 1;
    }

    public String tableName() {
        return "pop_up_info_table";
    }

    public String createTableSQL() {
        return "CREATE TABLE if not exists pop_up_info_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,showTime INTEGER,cycle INTEGER);";
    }

    /**
     * Upgrading to version 4 runs the creation statement again, and its if-not-exists clause
     * leaves an existing table as it is. Any other target version returns null.
     */
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        if (newVersion != 4) {
            return null;
        }
        return new String[]{"CREATE TABLE if not exists pop_up_info_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,showTime INTEGER,cycle INTEGER);"};
    }

    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.getAppContext());
    }
}
