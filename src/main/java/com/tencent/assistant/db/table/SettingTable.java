package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;

import java.util.Map;

/**
 * The settings store behind SettingsManager: one row per (group, key) with a text value and, for large
 * settings, a byte array.
 */
public class SettingTable implements IBaseTable {

    private static final String TABLE = "setting_table";
    private final Context context;

    /** Makes sure the table exists, as it may be missing from a database created by an older version. */
    public SettingTable(Context context) {
        this.context = context;
        getHelper().getWritableDatabase().execSQL(createTableSQL());
    }

    @Override
    public String tableName() {
        return TABLE;
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "group_name TEXT, key TEXT, value TEXT, data BLOB, UNIQUE (group_name, key));";
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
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
        return AstDbHelper.get(context);
    }

    /** Puts every text value into the map under "group_key". */
    public synchronized void loadAll(Map<String, String> map) {
        Cursor cursor = null;
        try {
            cursor = getHelper().getReadableDatabase().query(TABLE, new String[]{"group_name", "key", "value"},
                    "value IS NOT NULL", null, null, null, null);
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0) + "_" + cursor.getString(1), cursor.getString(2));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Changes the value of an existing row; false when there is none. */
    public synchronized boolean update(String group, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        return write().update(TABLE, values, "group_name = ? AND key = ?", new String[]{group, key}) > 0;
    }

    public synchronized boolean insert(String group, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("group_name", group);
        values.put("key", key);
        values.put("value", value);
        return write().insert(TABLE, null, values) != -1;
    }

    public boolean update(String key, String value) {
        return update("", key, value);
    }

    public boolean insert(String key, String value) {
        return insert("", key, value);
    }

    /** The text value of a key in the empty group, or null. */
    public synchronized String query(String key) {
        Cursor cursor = getHelper().getReadableDatabase().query(TABLE, new String[]{"value"},
                "group_name = ? AND key = ?", new String[]{"", key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean updateBytes(String group, String key, String value, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        values.put("data", data);
        return write().update(TABLE, values, "group_name = ? AND key = ?", new String[]{group, key}) > 0;
    }

    public synchronized boolean insertBytes(String group, String key, String value, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("group_name", group);
        values.put("key", key);
        values.put("value", value);
        values.put("data", data);
        return write().insert(TABLE, null, values) != -1;
    }

    public synchronized byte[] queryBytes(String group, String key) {
        Cursor cursor = getHelper().getReadableDatabase().query(TABLE, new String[]{"data"},
                "group_name = ? AND key = ?", new String[]{group, key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    private SQLiteDatabase write() {
        return getHelper().getWritableDatabase();
    }
}
