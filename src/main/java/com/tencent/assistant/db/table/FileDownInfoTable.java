/*
 * Persists file download records in the file_down_info table of the database opened by
 * MediaDbHelper, one row per download keyed in practice by down_id. saveDownloadInfo does an
 * upsert: it first tries updateDownloadInfo on the matching down_id and inserts a new row only
 * when nothing was updated. fillValues and readFromCursor are the two halves of the row mapping,
 * so a column added to one must be added to the other. getAllDownloadInfos (and queryAll, which
 * delegates to it) reads every row back, newest first.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistantv2.db.helper.MediaDbHelper;
import com.tencent.assistantv2.model.AbstractDownloadInfo;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class FileDownInfoTable implements IBaseTable {
    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String tableName() {
        return "file_down_info";
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists file_down_info (\n[_id] integer PRIMARY KEY AUTOINCREMENT,\n[down_url] text,\n[down_id] text,\n[file_size] integer,\n[down_state] integer,\n[downloading_path] text,\n[save_path] text,\n[create_time] integer,\n[finish_time] integer,\n[content_type] integer,\n[file_name] text\n);\n";
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // Only an upgrade to version 2 yields a statement, and it is the create-if-missing SQL, so
        // an existing table is left untouched; every other target version returns null and nothing
        // is altered.
        switch (newVersion) {
            case 2:
                return new String[]{createTableSQL()};
            default:
                return null;
        }
    }

    @Override
    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public SqliteHelper getHelper() {
        return MediaDbHelper.get(AstApp.self());
    }

    public List<CommonFileDownloadInfo> getAllDownloadInfos() {
        List<CommonFileDownloadInfo> list = new ArrayList<>(5);
        SQLiteDatabaseWrapper db = null;
        Cursor cursor = null;
        try {
            db = getHelper().getReadableDatabaseWrapper();
            // Ordering by _id descending returns the most recently inserted rows first.
            cursor = db.rawQuery("select * from file_down_info order by _id desc", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(readFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return list;
    }

    private CommonFileDownloadInfo readFromCursor(Cursor cursor) {
        CommonFileDownloadInfo info = new CommonFileDownloadInfo();
        info.url = cursor.getString(cursor.getColumnIndexOrThrow("down_url"));
        info.downloadingPath = cursor.getString(cursor.getColumnIndexOrThrow("downloading_path"));
        info.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
        info.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("file_size"));
        // down_state holds the enum ordinal written by fillValues, so reordering DownState changes
        // the meaning of stored rows, and an ordinal beyond the enum's size throws here.
        info.downState = AbstractDownloadInfo.DownState.values()[cursor.getInt(cursor.getColumnIndexOrThrow("down_state"))];
        info.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
        info.finishTime = cursor.getLong(cursor.getColumnIndexOrThrow("finish_time"));
        info.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
        info.contentType = cursor.getString(cursor.getColumnIndexOrThrow("content_type"));
        info.downloadId = cursor.getString(cursor.getColumnIndexOrThrow("down_id"));
        return info;
    }

    public int deleteByDownId(String downId) {
        int r = 0;
        // Null or empty ids delete nothing and return 0 without opening the database.
        if (!TextUtils.isEmpty(downId)) {
            r = getHelper().getReadableDatabaseWrapper().delete("file_down_info", "down_id = ?", new String[]{downId});
        }
        return r;
    }

    /**
     * Returns the number of rows whose down_id matched, -1 for a null info and -2 when the update
     * throws; a negative count from the database is clamped to 0.
     */
    private int updateDownloadInfo(CommonFileDownloadInfo info, SQLiteDatabaseWrapper db) {
        if (info == null) {
            return -1;
        }
        int nUpdate = 0;
        try {
            ContentValues values = new ContentValues();
            fillValues(values, info);
            nUpdate = db.update("file_down_info", values, "down_id = ? ", new String[]{info.downloadId});
            if (nUpdate < 0) {
                nUpdate = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nUpdate = -2;
        }
        return nUpdate;
    }

    /**
     * A null info leaves values empty; downState is written as its ordinal, so a null downState
     * would throw here.
     */
    private void fillValues(ContentValues values, CommonFileDownloadInfo info) {
        if (info != null) {
            values.put("down_url", info.url);
            values.put("down_id", info.downloadId);
            values.put("file_size", Long.valueOf(info.fileSize));
            values.put("downloading_path", info.downloadingPath);
            values.put("save_path", info.savePath);
            values.put("create_time", Long.valueOf(info.createTime));
            values.put("finish_time", Long.valueOf(info.finishTime));
            values.put("down_state", Integer.valueOf(info.downState.ordinal()));
            values.put("file_name", info.fileName);
            values.put("content_type", info.contentType);
        }
    }

    public long saveDownloadInfo(CommonFileDownloadInfo info) {
        SQLiteDatabaseWrapper db = null;
        if (info == null) {
            return -1;
        }
        // 0 when an existing row was updated, the new row id after an insert
        long result = 0;
        try {
            db = getHelper().getWritableDatabaseWrapper();
            // A result of 0 (no match) or -2 (update failed) both fall through to an insert, so a
            // failing update can still add a second row for the same down_id.
            if (updateDownloadInfo(info, db) <= 0) {
                ContentValues values = new ContentValues();
                fillValues(values, info);
                result = db.insert("file_down_info", null, values);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // -1 also covers a null info, so callers cannot tell a rejected argument from a
            // database failure.
            result = -1;
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public List<CommonFileDownloadInfo> queryAll() {
        return getAllDownloadInfos();
    }
}
