package com.tencent.downloadsdk.storage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.downloadsdk.DownloadTask;
import com.tencent.downloadsdk.TaskRecord;
import com.tencent.downloadsdk.storage.helper.SDKDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores the SDK's download tasks: urls, where the file goes, its length, how much is received and
 * the temp file's time.
 */
public class TaskDao {
    private static final String TABLE = "sdk_task";
    private static final String WHERE = "task_type = ? AND task_id = ?";

    private static String[] args(int taskType, String taskId) {
        return new String[]{String.valueOf(taskType), taskId};
    }

    private SQLiteDatabase db() {
        return SDKDBHelper.get().getWritableDatabase();
    }

    /**
     * Loads the stored progress into the task and fills a missing save dir or file name; a
     * completed record counts as fully received.
     */
    public boolean hasRecord(DownloadTask task) {
        TaskRecord record = query(task.taskType, task.taskId);
        if (record == null) {
            return false;
        }
        task.savedLength = record.totalLength;
        task.currentLength = record.status == DownloadTask.STATUS.COMPLETED.ordinal() ? record.totalLength : record.receivedLength;
        task.fileTime = record.fileTime;
        if (TextUtils.isEmpty(task.saveDir)) {
            task.saveDir = record.saveDir;
        }
        if (TextUtils.isEmpty(task.fileName)) {
            task.fileName = record.fileName;
        }
        return true;
    }

    /** Inserts the task or updates its description, keeping the progress already stored. */
    public void saveTask(int taskType, String taskId, List<String> urls, int status, int priority, String saveDir, String fileName) {
        ContentValues values = new ContentValues();
        values.put("urls", urls == null ? "" : TextUtils.join("\n", urls));
        values.put("status", status);
        values.put("priority", priority);
        values.put("save_dir", saveDir);
        if (!TextUtils.isEmpty(fileName)) {
            values.put("file_name", fileName);
        }
        if (db().update(TABLE, values, WHERE, args(taskType, taskId)) == 0) {
            values.put("task_type", taskType);
            values.put("task_id", taskId);
            db().insert(TABLE, null, values);
        }
    }

    public void updateProgress(int taskType, String taskId, long receivedLength, long fileTime) {
        ContentValues values = new ContentValues();
        values.put("received_length", receivedLength);
        values.put("file_time", fileTime);
        db().update(TABLE, values, WHERE, args(taskType, taskId));
    }

    public void updateLength(int taskType, String taskId, long totalLength) {
        ContentValues values = new ContentValues();
        values.put("total_length", totalLength);
        db().update(TABLE, values, WHERE, args(taskType, taskId));
    }

    public void updateStatus(int taskType, String taskId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db().update(TABLE, values, WHERE, args(taskType, taskId));
    }

    public void updateNetworkRecords(int taskType, String taskId, byte[] records) {
        ContentValues values = new ContentValues();
        values.put("net_records", records);
        db().update(TABLE, values, WHERE, args(taskType, taskId));
    }

    public void delete(int taskType, String taskId) {
        db().delete(TABLE, WHERE, args(taskType, taskId));
    }

    public String queryFilePath(int taskType, String taskId) {
        TaskRecord record = query(taskType, taskId);
        if (record == null || TextUtils.isEmpty(record.fileName)) {
            return null;
        }
        return record.saveDir + "/" + record.fileName;
    }

    public TaskRecord query(int taskType, String taskId) {
        List<TaskRecord> list = select(WHERE, args(taskType, taskId));
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<TaskRecord> queryByType(int taskType) {
        return select("task_type = ?", new String[]{String.valueOf(taskType)});
    }

    private ArrayList<TaskRecord> select(String where, String[] whereArgs) {
        ArrayList<TaskRecord> list = new ArrayList<TaskRecord>();
        Cursor c = db().query(TABLE, null, where, whereArgs, null, null, null);
        try {
            while (c.moveToNext()) {
                TaskRecord r = new TaskRecord();
                r.taskType = c.getInt(c.getColumnIndexOrThrow("task_type"));
                r.ticketId = c.getString(c.getColumnIndexOrThrow("task_id"));
                String urls = c.getString(c.getColumnIndexOrThrow("urls"));
                r.urls = TextUtils.isEmpty(urls) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(urls.split("\n")));
                r.status = c.getInt(c.getColumnIndexOrThrow("status"));
                r.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
                r.saveDir = c.getString(c.getColumnIndexOrThrow("save_dir"));
                r.fileName = c.getString(c.getColumnIndexOrThrow("file_name"));
                r.totalLength = c.getLong(c.getColumnIndexOrThrow("total_length"));
                r.receivedLength = c.getLong(c.getColumnIndexOrThrow("received_length"));
                r.fileTime = c.getLong(c.getColumnIndexOrThrow("file_time"));
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
