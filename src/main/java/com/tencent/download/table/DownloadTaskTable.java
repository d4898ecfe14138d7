package com.tencent.download.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.table.IBaseTable;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores the app's download tasks (DownloadInfo), one row per ticket, so that the download list
 * outlives the process.
 */
public class DownloadTaskTable implements IBaseTable {
    private static final String TABLE = "download_task";

    @Override
    public String createTableSQL() {
        return "CREATE TABLE if not exists " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ticket TEXT UNIQUE,"
                + " download_type INTEGER, download_state INTEGER, ui_type INTEGER, url TEXT, extra_urls TEXT, file_path TEXT,"
                + " save_path TEXT, name TEXT, package_name TEXT, app_id INTEGER, apk_id INTEGER, version_code INTEGER,"
                + " version_name TEXT, gray_version_code INTEGER, sll_update INTEGER, sll_urls TEXT, sll_size INTEGER,"
                + " sll_md5 TEXT, is_update INTEGER, auto_install INTEGER, signature TEXT, declared_size INTEGER,"
                + " resource_id INTEGER, resource_version INTEGER, priority INTEGER, downloaded_bytes INTEGER,"
                + " total_bytes INTEGER, channel_id TEXT, via TEXT, extra_info TEXT, action_flag INTEGER);";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String tableName() {
        return TABLE;
    }

    @Override
    public SqliteHelper getHelper() {
        return DownloadDbHelper.get(AstApp.self());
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

    /** Updates the task's row, or inserts one when none has its ticket. */
    public void save(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.ticket)) {
            return;
        }
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        ContentValues values = toValues(info);
        if (db.update(TABLE, values, "ticket = ?", new String[]{info.ticket}) <= 0) {
            db.insert(TABLE, null, values);
        }
    }

    public void delete(String ticket) {
        getHelper().getWritableDatabaseWrapper().delete(TABLE, "ticket = ?", new String[]{ticket});
    }

    public List<DownloadInfo> queryAll() {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        Cursor c = getHelper().getReadableDatabaseWrapper().rawQuery("select * from " + TABLE + " order by _id", null);
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static String join(List<String> list) {
        return list == null ? "" : TextUtils.join("\n", list);
    }

    private static List<String> split(String text) {
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split("\n")));
    }

    private ContentValues toValues(DownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("ticket", info.ticket);
        v.put("download_type", info.downloadType == null ? -1 : info.downloadType.ordinal());
        v.put("download_state", info.downloadState.ordinal());
        v.put("ui_type", info.uiType == null ? 0 : info.uiType.ordinal());
        v.put("url", info.url);
        v.put("extra_urls", join(info.extraUrls));
        v.put("file_path", info.filePath);
        v.put("save_path", info.savePath);
        v.put("name", info.name);
        v.put("package_name", info.packageName);
        v.put("app_id", info.appId);
        v.put("apk_id", info.apkId);
        v.put("version_code", info.versionCode);
        v.put("version_name", info.versionName);
        v.put("gray_version_code", info.grayVersionCode);
        v.put("sll_update", info.sllUpdate);
        v.put("sll_urls", join(info.sllApkUrlList));
        v.put("sll_size", info.sllFileSize);
        v.put("sll_md5", info.sllFileMd5);
        v.put("is_update", info.isUpdate);
        v.put("auto_install", info.autoInstall ? 1 : 0);
        v.put("signature", info.signatrue);
        v.put("declared_size", info.declaredSize);
        v.put("resource_id", info.resourceId);
        v.put("resource_version", info.resourceVersion);
        v.put("priority", info.priority);
        v.put("downloaded_bytes", info.progress == null ? 0 : info.progress.downloadedBytes);
        v.put("total_bytes", info.progress == null ? 0 : info.progress.totalBytes);
        v.put("channel_id", info.channelId);
        v.put("via", info.via);
        v.put("extra_info", info.extraInfo);
        v.put("action_flag", info.actionFlag);
        return v;
    }

    private DownloadInfo fromCursor(Cursor c) {
        DownloadInfo info = new DownloadInfo();
        info.ticket = c.getString(c.getColumnIndexOrThrow("ticket"));
        int type = c.getInt(c.getColumnIndexOrThrow("download_type"));
        info.downloadType = type < 0 ? null : SimpleDownloadInfo.DownloadType.values()[type];
        info.downloadState = SimpleDownloadInfo.DownloadState.values()[c.getInt(c.getColumnIndexOrThrow("download_state"))];
        info.uiType = SimpleDownloadInfo.UIType.values()[c.getInt(c.getColumnIndexOrThrow("ui_type"))];
        info.url = c.getString(c.getColumnIndexOrThrow("url"));
        info.extraUrls = split(c.getString(c.getColumnIndexOrThrow("extra_urls")));
        info.filePath = c.getString(c.getColumnIndexOrThrow("file_path"));
        info.savePath = c.getString(c.getColumnIndexOrThrow("save_path"));
        info.name = c.getString(c.getColumnIndexOrThrow("name"));
        info.packageName = c.getString(c.getColumnIndexOrThrow("package_name"));
        info.appId = c.getLong(c.getColumnIndexOrThrow("app_id"));
        info.apkId = c.getLong(c.getColumnIndexOrThrow("apk_id"));
        info.versionCode = c.getInt(c.getColumnIndexOrThrow("version_code"));
        info.versionName = c.getString(c.getColumnIndexOrThrow("version_name"));
        info.grayVersionCode = c.getInt(c.getColumnIndexOrThrow("gray_version_code"));
        info.sllUpdate = c.getInt(c.getColumnIndexOrThrow("sll_update"));
        info.sllApkUrlList = split(c.getString(c.getColumnIndexOrThrow("sll_urls")));
        info.sllFileSize = c.getLong(c.getColumnIndexOrThrow("sll_size"));
        info.sllFileMd5 = c.getString(c.getColumnIndexOrThrow("sll_md5"));
        info.isUpdate = c.getInt(c.getColumnIndexOrThrow("is_update"));
        info.autoInstall = c.getInt(c.getColumnIndexOrThrow("auto_install")) == 1;
        info.signatrue = c.getString(c.getColumnIndexOrThrow("signature"));
        info.declaredSize = c.getLong(c.getColumnIndexOrThrow("declared_size"));
        info.resourceId = c.getLong(c.getColumnIndexOrThrow("resource_id"));
        info.resourceVersion = c.getLong(c.getColumnIndexOrThrow("resource_version"));
        info.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
        info.progress.downloadedBytes = c.getLong(c.getColumnIndexOrThrow("downloaded_bytes"));
        info.progress.totalBytes = c.getLong(c.getColumnIndexOrThrow("total_bytes"));
        info.channelId = c.getString(c.getColumnIndexOrThrow("channel_id"));
        info.via = c.getString(c.getColumnIndexOrThrow("via"));
        info.extraInfo = c.getString(c.getColumnIndexOrThrow("extra_info"));
        info.actionFlag = (byte) c.getInt(c.getColumnIndexOrThrow("action_flag"));
        return info;
    }
}
