/*
 * Buffers typed binary records in an autoincrement table held by StatDbHelper, and hands them out
 * oldest first. Writers append with saveData or saveDataBatch; insert and insertList are aliases
 * for these. A reader lists the types present with getDistinctTypes and takes the oldest rows of
 * one type as an StDataBundle with getDataBundle. Once those rows are handled, the reader passes
 * the bundle's ids to deleteDataByIds to remove exactly them. getInstance lazily creates one
 * shared instance, but the public constructors still allow separate instances.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.helper.StatDbHelper;

import java.util.ArrayList;
import java.util.List;

public class StDataTable implements IBaseTable {
    private static volatile StDataTable instance;

    public static synchronized StDataTable getInstance() {
        if (instance == null) {
            instance = new StDataTable(AstApp.getAppContext());
        }
        return instance;
    }

    public StDataTable(Context context) {
    }

    public StDataTable() {
    }

    public boolean saveData(byte type, byte[] data) {
        ContentValues cv = new ContentValues();
        cv.put("type", Byte.valueOf(type));
        cv.put("data", data);
        // Returns true only when insert gives a positive row id; SQLite's insert returns -1 on
        // failure.
        return getHelper().getWritableDatabaseWrapper().insert("st_data", null, cv) > 0;
    }

    /**
     * Compiles one INSERT statement and re-binds it for each blob, so the whole list is written in
     * a single transaction. If any insert throws, the transaction ends unmarked and none of the
     * list is kept. The method returns true in every case, including that rollback.
     */
    public boolean saveDataBatch(byte type, List<byte[]> dataList) {
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        db.beginTransaction();
        SQLiteStatement sqLiteStatement = null;
        try {
            sqLiteStatement = db.compileStatement("INSERT INTO st_data (type, data) values (?, ?)");
            for (byte[] data : dataList) {
                sqLiteStatement.bindLong(1, (long) type);
                sqLiteStatement.bindBlob(2, data);
                sqLiteStatement.executeInsert();
            }
            // This line is reached only after every row has been inserted. endTransaction in the
            // finally block commits only if this line ran.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
            db.endTransaction();
        }
        return true;
    }

    /**
     * Returns each stored type once, in whatever order SQLite yields. An empty table gives an
     * empty list, but an exception gives null, so callers must handle both results.
     */
    public List<Integer> getDistinctTypes() {
        Cursor cursor = null;
        List<Integer> st_distinctTypes = new ArrayList();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        try {
            cursor = db.rawQuery("select distinct type from st_data", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    st_distinctTypes.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("type"))));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return st_distinctTypes;
        } catch (Exception e) {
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
     * If count is 0 or less, limit stays null and every row of the type is fetched. For example,
     * count 50 sets limit "0,50", which returns the 50 oldest rows by ascending _id. ids.get(i) is
     * the row id of blobs.get(i). An exception returns null, not a partial bundle.
     */
    public StDataBundle getDataBundle(byte type, int count) {
        Cursor cursor = null;
        StDataBundle databundle = new StDataBundle();
        databundle.blobs = new ArrayList();
        databundle.ids = new ArrayList();
        String limit = null;
        if (count > 0) {
            limit = "0," + count;
        }
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        try {
            // The type is bound as its decimal string, for example -3 becomes "-3". SQLite
            // converts that text to a number when comparing it with the INTEGER type column.
            cursor = db.query("st_data", null, "type = ?", new String[]{Byte.toString(type)}, null, null, "_id asc", limit);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    databundle.ids.add(Long.valueOf(id));
                    byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
                    databundle.blobs.add(data);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return databundle;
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
     * Builds an IN list from the ids, so [3, 7, 9] becomes "(3,7,9)", dropping the trailing comma
     * before the closing parenthesis, then deletes those rows. A null or empty list returns false
     * without touching the table. Otherwise the method returns true whatever the delete count.
     */
    public boolean deleteDataByIds(List<Long> ids) {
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
        getHelper().getWritableDatabaseWrapper().delete("st_data", "_id in " + idstr.toString(), null);
        return true;
    }

    public int tableVersion() {
        return 1;
    }

    public String tableName() {
        return "st_data";
    }

    public String createTableSQL() {
        return "CREATE TABLE if not exists st_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,data BLOB);";
    }

    /**
     * Upgrading to version 3 runs one DELETE that removes the rows of the listed types. Any other
     * target version adds no step.
     */
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        if (newVersion != 3) {
            return null;
        }
        return new String[]{"delete from st_data where type in (5, 14, 15)"};
    }

    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    public SqliteHelper getHelper() {
        return StatDbHelper.get(AstApp.getAppContext());
    }

    public boolean insert(byte type, byte[] data) {
        return saveData(type, data);
    }

    public boolean insertList(byte type, List<byte[]> dataList) {
        return saveDataBatch(type, dataList);
    }
}
