package com.tencent.downloadsdk.storage.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.downloadsdk.DownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The download SDK's own database: its task and segment tables, and the entity tables each module
 * entrusts to it by task type.
 */
public class SDKDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tmdownloadsdk.db";
    private static final int DB_VERSION = 1;
    private static SDKDBHelper instance;

    private final Map<Integer, Class<?>[]> entrustTables = new HashMap<Integer, Class<?>[]>();

    private SDKDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SQLiteOpenHelper getDBHelper(Context context) {
        if (instance == null) {
            instance = new SDKDBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The helper over the download manager's context. */
    public static SDKDBHelper get() {
        return (SDKDBHelper) getDBHelper(DownloadManager.getInstance().getContext());
    }

    public synchronized void setEntrustTable(int taskType, Class<?>[] tables) {
        entrustTables.put(taskType, tables);
    }

    public synchronized Class<?>[] getEntrustTable(int taskType) {
        return entrustTables.get(taskType);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sdk_task (task_type INTEGER, task_id TEXT, urls TEXT, status INTEGER,"
                + " priority INTEGER, save_dir TEXT, file_name TEXT, total_length INTEGER DEFAULT 0,"
                + " received_length INTEGER DEFAULT 0, file_time INTEGER DEFAULT 0, net_records BLOB,"
                + " PRIMARY KEY (task_type, task_id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS sdk_segment (task_key TEXT, seg_id INTEGER, start_offset INTEGER,"
                + " size INTEGER, received_length INTEGER, PRIMARY KEY (task_key, seg_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
