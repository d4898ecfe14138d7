package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.assistant.db.table.IBaseTable;
import com.tencent.assistant.utils.XLog;

/**
 * Opens one database file and keeps the tables a subclass lists: it creates them all on first open and, on
 * upgrade, runs each table's alter statements one version step at a time.
 */
public abstract class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** The table classes of this database; each has a no-argument constructor. */
    public abstract Class<?>[] getTables();

    public abstract int getDBVersion();

    public SQLiteDatabaseWrapper getReadableDatabaseWrapper() {
        return new SQLiteDatabaseWrapper(getReadableDatabase());
    }

    public SQLiteDatabaseWrapper getWritableDatabaseWrapper() {
        return new SQLiteDatabaseWrapper(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> tableClass : getTables()) {
            IBaseTable table = newTable(tableClass);
            if (table != null) {
                db.execSQL(table.createTableSQL());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> tableClass : getTables()) {
            IBaseTable table = newTable(tableClass);
            if (table == null) {
                continue;
            }
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                String[] sqls = table.getAlterSQL(version - 1, version);
                table.beforeTableAlter(version - 1, version, db);
                if (sqls != null) {
                    for (String sql : sqls) {
                        try {
                            db.execSQL(sql);
                        } catch (Exception e) {
                            // A column or table an earlier step already made is not an error.
                            XLog.e("SqliteHelper", table.tableName() + " upgrade to " + version + ": " + e.getMessage());
                        }
                    }
                }
                table.afterTableAlter(version - 1, version, db);
            }
            // A table new to this version has no alter statement; make sure it exists.
            try {
                db.execSQL(table.createTableSQL());
            } catch (Exception e) {
                // Its schema has no "if not exists" and the table is already there.
            }
        }
    }

    private static IBaseTable newTable(Class<?> tableClass) {
        try {
            java.lang.reflect.Constructor<?> ctor = tableClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (IBaseTable) ctor.newInstance();
        } catch (Exception e) {
            XLog.e("SqliteHelper", "cannot create table " + tableClass.getName() + ": " + e);
            return null;
        }
    }
}
