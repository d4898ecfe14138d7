package com.tencent.assistant.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.tencent.assistant.db.helper.ExternalDbHelper;
import com.tencent.assistant.db.table.QubeAppUpdateInfoTable;
import com.tencent.assistant.db.table.QubeThemeDownloadStatusTable;

/**
 * Serves the launcher the tables of external.db, the update count and the theme download states,
 * under the URIs the tables name; the last path segment is the table.
 */
public class QubeExternalProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The table the URI names, or null for a URI of no table here. */
    private static String table(Uri uri) {
        String name = uri.getLastPathSegment();
        return QubeAppUpdateInfoTable.CONTENT_URI.getLastPathSegment().equals(name)
                || QubeThemeDownloadStatusTable.CONTENT_URI.getLastPathSegment().equals(name) ? name : null;
    }

    private SQLiteDatabase db(boolean write) {
        return write ? ExternalDbHelper.get(getContext()).getWritableDatabase() : ExternalDbHelper.get(getContext()).getReadableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        Cursor cursor = db(false).query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String table = table(uri);
        return table == null ? null : "vnd.android.cursor.dir/" + table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        long id = db(true).insert(table, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        int n = table == null ? 0 : db(true).delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        int n = table == null ? 0 : db(true).update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }
}
