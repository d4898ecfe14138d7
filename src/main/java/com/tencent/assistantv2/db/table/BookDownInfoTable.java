/*
 * Stores downloaded-book records in the book_down_info table of the media database. queryAll reads
 * every row newest first through readFromCursor. insert writes a record by first trying update on
 * the same book_id and inserting only when no row changed. deleteByBookId removes rows by book_id.
 * readFromCursor, fillValues and createTableSQL together define the column mapping, so a new
 * column must be added to all three. Read and write errors are printed and turned into empty
 * results or negative codes instead of being thrown.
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
import com.tencent.assistantv2.model.BookDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class BookDownInfoTable implements IBaseTable {
    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String tableName() {
        return "book_down_info";
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE book_down_info (\n[_id] integer PRIMARY KEY AUTOINCREMENT,\n[name] text,\n[desc] text,\n[author] text,\n[book_id] text,\n[cover_url] text,\n[down_chap_count] integer,\n[down_status] integer,\n[is_finish] integer,\n[create_time] integer,\n[finish_time] integer,\n[extra_params] text\n);\n";
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // Only target version 1 yields a statement, the full create statement; any other version
        // yields null.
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

    /**
     * Maps the cursor's current row to a BookDownloadInfo without reading _id.
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, and queryAll
     * catches it.
     */
    private BookDownloadInfo readFromCursor(Cursor cursor) {
        BookDownloadInfo bookInfo = new BookDownloadInfo();
        bookInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        bookInfo.desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
        bookInfo.author = cursor.getString(cursor.getColumnIndexOrThrow("author"));
        bookInfo.bookId = cursor.getString(cursor.getColumnIndexOrThrow("book_id"));
        bookInfo.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow("cover_url"));
        bookInfo.downChapCount = cursor.getInt(cursor.getColumnIndexOrThrow("down_chap_count"));
        bookInfo.downStatus = cursor.getInt(cursor.getColumnIndexOrThrow("down_status"));
        bookInfo.isFinish = cursor.getInt(cursor.getColumnIndexOrThrow("is_finish"));
        bookInfo.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
        bookInfo.finishTime = cursor.getLong(cursor.getColumnIndexOrThrow("finish_time"));
        bookInfo.extraParams = cursor.getString(cursor.getColumnIndexOrThrow("extra_params"));
        return bookInfo;
    }

    public List<BookDownloadInfo> queryAll() {
        Cursor cursor = null;
        // The list is returned even when the query fails, so callers get an empty list, or one
        // holding only the rows read before the exception, but never null.
        List<BookDownloadInfo> arrayList = new ArrayList<>(5);
        SQLiteDatabaseWrapper sQLiteDatabaseWrapper = null;
        try {
            sQLiteDatabaseWrapper = getHelper().getReadableDatabaseWrapper();
            // Descending _id puts the most recently inserted rows first.
            cursor = sQLiteDatabaseWrapper.rawQuery("select * from book_down_info order by _id desc", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(readFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing has its own try block, so a failure while closing only prints and the list
            // built so far is still returned.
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

    public int deleteByBookId(String bookId) {
        // A null or empty id deletes nothing and returns 0 without opening the database.
        if (TextUtils.isEmpty(bookId)) {
            return 0;
        }
        return getHelper().getReadableDatabaseWrapper().delete("book_down_info", "book_id = ?", new String[]{bookId});
    }

    /**
     * Returns the new row id after an insert, 0 when an existing row with this book_id was
     * updated, and -1 for a null record or an exception.
     */
    public long insert(BookDownloadInfo bookBaseInfo) {
        if (bookBaseInfo == null) {
            return -1;
        }
        SQLiteDatabaseWrapper sQLiteDatabaseWrapper = null;
        try {
            sQLiteDatabaseWrapper = getHelper().getWritableDatabaseWrapper();
            // insert only when no existing row was updated
            if (update(bookBaseInfo, sQLiteDatabaseWrapper) <= 0) {
                ContentValues contentValues = new ContentValues();
                fillValues(contentValues, bookBaseInfo);
                // Also reached when update returned -2 after an exception, as well as when it
                // matched zero rows.
                return sQLiteDatabaseWrapper.insert("book_down_info", null, contentValues);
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
     * Overwrites every column of the rows whose book_id matches, so null fields in the record
     * replace stored values. Returns the changed-row count, 0 when none match, -1 for null and -2
     * on an exception.
     */
    private int update(BookDownloadInfo bookInfo, SQLiteDatabaseWrapper writableDatabaseWrapper) {
        if (bookInfo == null) {
            return -1;
        }
        try {
            ContentValues contentValues = new ContentValues();
            fillValues(contentValues, bookInfo);
            int update = writableDatabaseWrapper.update("book_down_info", contentValues, "book_id = ? ", new String[]{bookInfo.bookId});
            return update <= 0 ? 0 : update;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Puts every column except _id; a null record leaves the values empty.
     */
    private void fillValues(ContentValues contentValues, BookDownloadInfo bookInfo) {
        if (bookInfo != null) {
            contentValues.put("name", bookInfo.name);
            contentValues.put("desc", bookInfo.desc);
            contentValues.put("author", bookInfo.author);
            contentValues.put("book_id", bookInfo.bookId);
            contentValues.put("cover_url", bookInfo.coverUrl);
            contentValues.put("down_chap_count", Integer.valueOf(bookInfo.downChapCount));
            contentValues.put("down_status", Integer.valueOf(bookInfo.downStatus));
            contentValues.put("is_finish", Integer.valueOf(bookInfo.isFinish));
            contentValues.put("create_time", Long.valueOf(bookInfo.createTime));
            contentValues.put("finish_time", Long.valueOf(bookInfo.finishTime));
            contentValues.put("extra_params", bookInfo.extraParams);
        }
    }
}
