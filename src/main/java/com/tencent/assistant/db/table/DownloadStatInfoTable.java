/*
 * Stores download statistics (StatInfo) in the main database, keyed by the stat_download_ticket
 * column. saveStatInfo writes the ticket plus the fields from fillValues, updating the matching
 * row or inserting one. loadStatInfo reads the first row for a ticket back through readStatInfo,
 * and deleteStatInfo removes every row for a ticket. readStatInfo and fillValues map the same
 * seventeen stat columns. The schema is created on the 10 to 11 database step and gains five more
 * columns on the 11 to 12 step.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistantv2.st.model.StatInfo;

public class DownloadStatInfoTable implements IBaseTable {
    @Override // com.tencent.assistant.db.table.IBaseTable
    public String tableName() {
        return "download_statinfo";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String createTableSQL() {
        return "CREATE TABLE if not exists download_statinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,stat_download_ticket TEXT,stat_scene INTEGER,stat_source_scene INTEGER,stat_slotid TEXT,stat_source_slotid TEXT,stat_staus TEXT,stat_extradata TEXT,stat_recommendid BLOB,stat_contentid TEXT,stat_pushinfo TEXT,stat_searchid INTEGER,stat_pre_searchid TEXT,stat_expatition TEXT,stat_via TEXT,stat_uin TEXT,stat_host_packagename TEXT,stat_host_versioncode TEXT,stat_traceId TEXT);";
    }

    @Override // com.tencent.assistant.db.table.IBaseTable
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        if (oldVersion == 10 && newVersion == 11) {
            return new String[]{createTableSQL()};
        }
        if (oldVersion == 11 && newVersion == 12) {
            // SQLite's ALTER TABLE ADD COLUMN adds a single column, so each of the five caller and
            // trace columns gets its own statement.
            return new String[]{"alter table download_statinfo add column stat_via TEXT;", "alter table download_statinfo add column stat_uin TEXT;", "alter table download_statinfo add column stat_host_packagename TEXT;", "alter table download_statinfo add column stat_host_versioncode TEXT;", "alter table download_statinfo add column stat_traceId TEXT;"};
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
        return AstDbHelper.get(AstApp.h());
    }

    /**
     * Returns null for a null or empty ticket, when no row matches, or when the query throws. When
     * several rows share the ticket, only the first is read. Each exit path closes the cursor, and
     * any Throwable that is not an Exception is rethrown after closing.
     */
    public StatInfo loadStatInfo(String ticket) {
        StatInfo statInfo = null;
        if (!TextUtils.isEmpty(ticket)) {
            SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from download_statinfo where stat_download_ticket = ?", new String[]{ticket});
                if (cursor != null && cursor.moveToFirst()) {
                    statInfo = readStatInfo(cursor);
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                return statInfo;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return statInfo;
    }

    /**
     * Does nothing for an empty ticket or null info. The ticket is put into values before the stat
     * fields, so a row created by the insert carries its key. Exceptions from update or insert are
     * discarded.
     */
    public void saveStatInfo(String ticket, StatInfo info) {
        if (!TextUtils.isEmpty(ticket) && info != null) {
            SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
            if (db != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("stat_download_ticket", ticket);
                    fillValues(values, info);
                    // A result of 0 or less means no row holds this ticket yet, so one is inserted
                    // with the same values.
                    if (db.update("download_statinfo", values, "stat_download_ticket = ?", new String[]{ticket}) <= 0) {
                        db.insert("download_statinfo", null, values);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void deleteStatInfo(String ticket) {
        if (!TextUtils.isEmpty(ticket)) {
            SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
            // Removes every row for this ticket, not just the first.
            db.delete("download_statinfo", "stat_download_ticket = ?", new String[]{ticket});
        }
    }

    /**
     * Reads the row the cursor is on. scene and sourceScene are read as longs and narrowed to int,
     * and recommendId is read as raw bytes. getColumnIndexOrThrow throws if a column is absent,
     * such as the five columns added on the 11 to 12 step when that step has not been applied.
     */
    private StatInfo readStatInfo(Cursor cursor) {
        StatInfo statInfo = new StatInfo();
        statInfo.scene = (int) cursor.getLong(cursor.getColumnIndexOrThrow("stat_scene"));
        statInfo.sourceScene = (int) cursor.getLong(cursor.getColumnIndexOrThrow("stat_source_scene"));
        statInfo.slotId = cursor.getString(cursor.getColumnIndexOrThrow("stat_slotid"));
        statInfo.sourceSceneSlotId = cursor.getString(cursor.getColumnIndexOrThrow("stat_source_slotid"));
        statInfo.status = cursor.getString(cursor.getColumnIndexOrThrow("stat_staus"));
        statInfo.extraData = cursor.getString(cursor.getColumnIndexOrThrow("stat_extradata"));
        statInfo.recommendId = cursor.getBlob(cursor.getColumnIndexOrThrow("stat_recommendid"));
        statInfo.contentId = cursor.getString(cursor.getColumnIndexOrThrow("stat_contentid"));
        statInfo.pushInfo = cursor.getString(cursor.getColumnIndexOrThrow("stat_pushinfo"));
        statInfo.searchId = cursor.getLong(cursor.getColumnIndexOrThrow("stat_searchid"));
        statInfo.searchPreId = cursor.getString(cursor.getColumnIndexOrThrow("stat_pre_searchid"));
        statInfo.expatiation = cursor.getString(cursor.getColumnIndexOrThrow("stat_expatition"));
        statInfo.callerVia = cursor.getString(cursor.getColumnIndexOrThrow("stat_via"));
        statInfo.callerUin = cursor.getString(cursor.getColumnIndexOrThrow("stat_uin"));
        statInfo.callerPackageName = cursor.getString(cursor.getColumnIndexOrThrow("stat_host_packagename"));
        statInfo.callerVersionCode = cursor.getString(cursor.getColumnIndexOrThrow("stat_host_versioncode"));
        statInfo.traceId = cursor.getString(cursor.getColumnIndexOrThrow("stat_traceId"));
        return statInfo;
    }

    /**
     * The ticket column is not set here; saveStatInfo adds it. Null info adds nothing.
     */
    private void fillValues(ContentValues values, StatInfo info) {
        if (info != null) {
            values.put("stat_scene", Integer.valueOf(info.scene));
            values.put("stat_source_scene", Integer.valueOf(info.sourceScene));
            values.put("stat_slotid", info.slotId);
            values.put("stat_source_slotid", info.sourceSceneSlotId);
            values.put("stat_staus", info.status);
            values.put("stat_extradata", info.extraData);
            values.put("stat_recommendid", info.recommendId);
            values.put("stat_contentid", info.contentId);
            values.put("stat_pushinfo", info.pushInfo);
            values.put("stat_searchid", Long.valueOf(info.searchId));
            values.put("stat_pre_searchid", info.searchPreId);
            values.put("stat_expatition", info.expatiation);
            values.put("stat_via", info.callerVia);
            values.put("stat_uin", info.callerUin);
            values.put("stat_host_packagename", info.callerPackageName);
            values.put("stat_host_versioncode", info.callerVersionCode);
            values.put("stat_traceId", info.traceId);
        }
    }
}
