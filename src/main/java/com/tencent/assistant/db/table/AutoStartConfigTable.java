/*
 * Stores an auto-start configuration in the stats database as one row per app, with type 1 for
 * white-list entries and type 2 for black-list entries. saveConfig flattens the config through
 * toContentValues and writes every row in one transaction, updating by package name and inserting
 * when no row matched. loadConfig reads every row back and sorts it into the two lists by type.
 * The table is created only on the database step from version 3 to 4, through getAlterSQL.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.helper.StatDbHelper;
import com.tencent.assistant.protocol.jce.AutoStartAppInfo;
import com.tencent.assistant.protocol.jce.AutoStartCfg;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;

public class AutoStartConfigTable implements IBaseTable {
    @Override // com.tencent.assistant.db.table.IBaseTable
    public String tableName() {
        return "st_autostart_config";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String createTableSQL() {
        return "CREATE TABLE if not exists st_autostart_config (_id INTEGER PRIMARY KEY AUTOINCREMENT,packagename TEXT,type INTEGER,suggestwords TEXT);";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // Only the 3 to 4 step creates the table; every other version pair returns null, so this
        // table adds no statements there.
        if (oldVersion == 3 && newVersion == 4) {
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
        return StatDbHelper.get(AstApp.h());
    }

    /**
     * Rows come out white list first, then black list. A null config gives null; a config whose
     * lists are both null or empty gives an empty list. Example: two white-list apps and one
     * black-list app give three rows with types 1, 1, 2.
     */
    public ArrayList<ContentValues> toContentValues(AutoStartCfg cfg) {
        if (cfg == null) {
            return null;
        }
        ArrayList<ContentValues> contentValuesList = new ArrayList<>();
        if (cfg.whiteList != null && cfg.whiteList.size() > 0) {
            Iterator<AutoStartAppInfo> it = cfg.whiteList.iterator();
            while (it.hasNext()) {
                AutoStartAppInfo info = it.next();
                ContentValues cv = new ContentValues();
                cv.put("packagename", info.packageName);
                cv.put("type", (Integer) 1);
                cv.put("suggestwords", info.suggestWords);
                contentValuesList.add(cv);
            }
        }
        if (cfg.blackList != null && cfg.blackList.size() > 0) {
            Iterator<AutoStartAppInfo> it = cfg.blackList.iterator();
            while (it.hasNext()) {
                AutoStartAppInfo info = it.next();
                ContentValues cv = new ContentValues();
                cv.put("packagename", info.packageName);
                cv.put("type", (Integer) 2);
                cv.put("suggestwords", info.suggestWords);
                contentValuesList.add(cv);
            }
        }
        return contentValuesList;
    }

    /**
     * Rows are matched on package name alone, so an app listed in both lists ends up as type 2:
     * its white-list row is inserted first, then the black-list row updates it. Rows for apps
     * absent from the new config are left in place.
     */
    public synchronized void saveConfig(AutoStartCfg config) {
        if (config != null) {
            ArrayList<ContentValues> cvList = toContentValues(config);
            if (cvList != null && !cvList.isEmpty()) {
                SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
                // All rows share one transaction. If any update or insert throws,
                // setTransactionSuccessful is skipped, endTransaction rolls back the whole batch,
                // and the error is only logged.
                db.beginTransaction();
                try {
                    Iterator<ContentValues> it = cvList.iterator();
                    while (it.hasNext()) {
                        ContentValues value = it.next();
                        // update returns the number of rows it changed, so 0 means this package
                        // has no row yet and is inserted instead.
                        if (db.update("st_autostart_config", value, "packagename = ?", new String[]{value.getAsString("packagename")}) == 0) {
                            db.insert("st_autostart_config", "empty", value);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    XLog.d("AutoStartConfigTable", "save error");
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    public AutoStartCfg loadConfig() {
        AutoStartCfg appInfo;
        Cursor cursor = getHelper().getReadableDatabaseWrapper().query("st_autostart_config", null, null, null, null, null, null);
        AutoStartCfg config = new AutoStartCfg();
        config.whiteList = new ArrayList<>();
        config.blackList = new ArrayList<>();
        // Column indexes are looked up once and reused for every row; getColumnIndexOrThrow throws
        // if a column is missing.
        int packageNameIndex = cursor.getColumnIndexOrThrow("packagename");
        int typeIndex = cursor.getColumnIndexOrThrow("type");
        int suggestWordsIndex = cursor.getColumnIndexOrThrow("suggestwords");
        // An empty table yields null rather than an empty config, so callers must handle null.
        if (cursor == null || !cursor.moveToFirst()) {
            appInfo = null;
        } else {
            do {
                AutoStartAppInfo appInfo2 = new AutoStartAppInfo();
                appInfo2.packageName = cursor.getString(packageNameIndex);
                appInfo2.suggestWords = cursor.getString(suggestWordsIndex);
                int dbType = cursor.getInt(typeIndex);
                // Rows whose type is neither 1 nor 2 are skipped.
                if (dbType == 1) {
                    config.whiteList.add(appInfo2);
                } else if (dbType == 2) {
                    config.blackList.add(appInfo2);
                }
            } while (cursor.moveToNext());
            appInfo = config;
        }
        if (cursor != null) {
            cursor.close();
        }
        return appInfo;
    }
}
