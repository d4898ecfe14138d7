package com.tencent.downloadsdk.storage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.downloadsdk.DownloadSegment;
import com.tencent.downloadsdk.storage.helper.SDKDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each task's segments and how far each one got, so that a download resumes.
 */
public class SegmentDao {
    /** The error code of the last failed save: -18. */
    public int lastError = 0;

    public boolean save(DownloadSegment seg) {
        try {
            ContentValues values = new ContentValues();
            values.put("task_key", seg.taskId);
            values.put("seg_id", seg.segId);
            values.put("start_offset", seg.startOffset);
            values.put("size", seg.size);
            values.put("received_length", seg.receivedLength);
            SDKDBHelper.get().getWritableDatabase().insertWithOnConflict("sdk_segment", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            lastError = -18;
            return false;
        }
    }

    public void deleteByTaskId(String taskKey) {
        SDKDBHelper.get().getWritableDatabase().delete("sdk_segment", "task_key = ?", new String[]{taskKey});
    }

    public List<DownloadSegment> queryByTaskId(String taskKey) {
        List<DownloadSegment> list = new ArrayList<DownloadSegment>();
        Cursor cursor = SDKDBHelper.get().getReadableDatabase().query("sdk_segment", null, "task_key = ?", new String[]{taskKey}, null, null, "seg_id");
        try {
            while (cursor.moveToNext()) {
                list.add(new DownloadSegment(taskKey, cursor.getLong(cursor.getColumnIndexOrThrow("seg_id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("start_offset")), cursor.getLong(cursor.getColumnIndexOrThrow("size")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("received_length"))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
