/*
 * Stores downloaded-video records in the video_down_info table of the same media database as the
 * book table. insert keys records by video_id, updating a matching row and inserting only when
 * none changed. queryAll returns all rows newest first, and deleteByVideoId removes rows by
 * video_id. readFromCursor, fillValues and createTableSQL define the column mapping, so the three
 * must change together. The download state is stored as its enum ordinal, which ties stored rows
 * to the order of the VideoDownInfo.VideoDownState constants.
 */
package com.tencent.assistantv2.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.table.IBaseTable;
import com.tencent.assistantv2.db.helper.MediaDbHelper;
import com.tencent.assistantv2.model.VideoDownInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDownInfoTable implements IBaseTable {
    public List<VideoDownInfo> queryAll() {
        Cursor cursor = null;
        // Returned even on failure: empty, or holding the rows read before an exception, never
        // null.
        List<VideoDownInfo> arrayList = new ArrayList<>(5);
        SQLiteDatabaseWrapper sQLiteDatabaseWrapper = null;
        try {
            sQLiteDatabaseWrapper = getHelper().getReadableDatabaseWrapper();
            // Newest rows come first, ordered by descending _id.
            cursor = sQLiteDatabaseWrapper.rawQuery("select * from video_down_info order by _id desc", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(readFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the database wrapper; close errors are only printed.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (sQLiteDatabaseWrapper != null) {
                    sQLiteDatabaseWrapper.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Builds a VideoDownInfo from the cursor's current row without reading _id. A missing column
     * throws IllegalArgumentException, which queryAll catches.
     */
    private VideoDownInfo readFromCursor(Cursor cursor) {
        VideoDownInfo videoDownInfo = new VideoDownInfo();
        videoDownInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        videoDownInfo.desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
        videoDownInfo.downUrl = cursor.getString(cursor.getColumnIndexOrThrow("down_url"));
        videoDownInfo.videoId = cursor.getString(cursor.getColumnIndexOrThrow("video_id"));
        videoDownInfo.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow("cover_url"));
        videoDownInfo.downloadingPath = cursor.getString(cursor.getColumnIndexOrThrow("downloading_path"));
        videoDownInfo.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
        videoDownInfo.cpName = cursor.getString(cursor.getColumnIndexOrThrow("cp_name"));
        videoDownInfo.openPackageName = cursor.getString(cursor.getColumnIndexOrThrow("open_package_name"));
        videoDownInfo.openActivity = cursor.getString(cursor.getColumnIndexOrThrow("open_activity"));
        videoDownInfo.openUri = cursor.getString(cursor.getColumnIndexOrThrow("open_uri"));
        videoDownInfo.extraParams = cursor.getString(cursor.getColumnIndexOrThrow("extra_params"));
        videoDownInfo.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("file_size"));
        // The stored ordinal indexes the enum's values(): for example, 2 gives the third constant.
        // A value outside the constant range throws ArrayIndexOutOfBoundsException, which ends
        // queryAll's loop.
        videoDownInfo.downState = VideoDownInfo.VideoDownState.values()[cursor.getInt(cursor.getColumnIndexOrThrow("down_state"))];
        videoDownInfo.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
        videoDownInfo.finishTime = cursor.getLong(cursor.getColumnIndexOrThrow("finish_time"));
        videoDownInfo.minVersionCode = cursor.getInt(cursor.getColumnIndexOrThrow("min_version_code"));
        videoDownInfo.playerName = cursor.getString(cursor.getColumnIndexOrThrow("player_name"));
        videoDownInfo.videoSaveName = cursor.getString(cursor.getColumnIndexOrThrow("video_save_name"));
        return videoDownInfo;
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String tableName() {
        return "video_down_info";
    }

    @Override
    public String createTableSQL() {
        // Unlike the book table's statement, this one uses if not exists, so running it against an
        // existing table does nothing.
        return "CREATE TABLE if not exists video_down_info (\n[_id] integer PRIMARY KEY AUTOINCREMENT,\n[name] text,\n[desc] text,\n[down_url] text,\n[video_id] text,\n[cover_url] text,\n[file_size] integer,\n[down_state] integer,\n[downloading_path] text,\n[save_path] text,\n[cp_name] text,\n[create_time] integer,\n[finish_time] integer,\n[open_package_name] text,\n[open_activity] text,\n[open_uri] text,\n[min_version_code] integer,\n[extra_params] text,\n[video_save_name] text,\n[player_name] text\n);\n";
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // Version 1 yields the create statement; any other version yields null.
        return newVersion != 1 ? null : new String[]{createTableSQL()};
    }

    @Override
    public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public SqliteHelper getHelper() {
        return MediaDbHelper.get(AstApp.getInstance());
    }

    public int deleteByVideoId(String videoId) {
        // A null or empty id deletes nothing and returns 0.
        if (TextUtils.isEmpty(videoId)) {
            return 0;
        }
        return getHelper().getReadableDatabaseWrapper().delete("video_down_info", "video_id = ?", new String[]{videoId});
    }

    /**
     * Returns the new row id, 0 when an existing row with this video_id was updated, or -1 for
     * null input or an exception.
     */
    public long insert(VideoDownInfo videoDownInfo) {
        if (videoDownInfo == null) {
            return -1;
        }
        SQLiteDatabaseWrapper sQLiteDatabaseWrapper = null;
        try {
            sQLiteDatabaseWrapper = getHelper().getWritableDatabaseWrapper();
            // insert only when no existing row was updated
            if (update(videoDownInfo, sQLiteDatabaseWrapper) <= 0) {
                ContentValues contentValues = new ContentValues();
                fillValues(contentValues, videoDownInfo);
                // Also reached when update returned -2 after an exception. A null downState makes
                // fillValues throw here as well, and insert then returns -1.
                return sQLiteDatabaseWrapper.insert("video_down_info", null, contentValues);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (sQLiteDatabaseWrapper != null) {
                try {
                    sQLiteDatabaseWrapper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces every column of the rows matching video_id, so null fields in a partial record
     * blank the stored values. Returns the changed-row count, 0 if none match, -1 for null and -2
     * on an exception.
     */
    private int update(VideoDownInfo videoDownInfo, SQLiteDatabaseWrapper writableDatabaseWrapper) {
        if (videoDownInfo == null) {
            return -1;
        }
        try {
            ContentValues contentValues = new ContentValues();
            fillValues(contentValues, videoDownInfo);
            int update = writableDatabaseWrapper.update("video_down_info", contentValues, "video_id = ? ", new String[]{videoDownInfo.videoId});
            return update <= 0 ? 0 : update;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Puts every column except _id; a null record leaves the values empty.
     */
    private void fillValues(ContentValues contentValues, VideoDownInfo videoDownInfo) {
        if (videoDownInfo != null) {
            contentValues.put("name", videoDownInfo.name);
            contentValues.put("desc", videoDownInfo.desc);
            contentValues.put("down_url", videoDownInfo.downUrl);
            contentValues.put("video_id", videoDownInfo.videoId);
            contentValues.put("cover_url", videoDownInfo.coverUrl);
            contentValues.put("file_size", Long.valueOf(videoDownInfo.fileSize));
            contentValues.put("downloading_path", videoDownInfo.downloadingPath);
            contentValues.put("save_path", videoDownInfo.savePath);
            contentValues.put("cp_name", videoDownInfo.cpName);
            contentValues.put("create_time", Long.valueOf(videoDownInfo.createTime));
            contentValues.put("finish_time", Long.valueOf(videoDownInfo.finishTime));
            contentValues.put("open_package_name", videoDownInfo.openPackageName);
            contentValues.put("open_activity", videoDownInfo.openActivity);
            contentValues.put("open_uri", videoDownInfo.openUri);
            contentValues.put("min_version_code", Integer.valueOf(videoDownInfo.minVersionCode));
            contentValues.put("extra_params", videoDownInfo.extraParams);
            contentValues.put("player_name", videoDownInfo.playerName);
            // The ordinal, not the name, is stored, and readFromCursor reverses it with
            // values()[ordinal]. A null downState throws NullPointerException here.
            contentValues.put("down_state", Integer.valueOf(videoDownInfo.downState.ordinal()));
            contentValues.put("video_save_name", videoDownInfo.videoSaveName);
        }
    }
}
