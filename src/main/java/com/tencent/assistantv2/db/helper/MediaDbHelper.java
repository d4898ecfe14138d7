/*
 * Provides one shared SQLite helper for the media database. It declares the video, book and file
 * download table classes and version 2 to the SqliteHelper base through its overrides, and callers
 * reach it through get.
 */
package com.tencent.assistantv2.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.table.FileDownInfoTable;
import com.tencent.assistantv2.db.table.BookDownInfoTable;
import com.tencent.assistantv2.db.table.VideoDownInfoTable;

public class MediaDbHelper extends SqliteHelper {
    private static volatile SqliteHelper instance = null;

    private static final Class<?>[] TABLESS = {
        VideoDownInfoTable.class,
        BookDownInfoTable.class,
        FileDownInfoTable.class,
    };
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "mobile_media.db";
    
    /**
     * Whatever name and factory are passed, the database is opened as DB_NAME with no cursor
     * factory; only version comes from the caller.
     */
    public MediaDbHelper( Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, version);
    }
    
    /**
     * Synchronized, so concurrent first calls create one instance; the Context of the first call
     * is kept and later contexts are ignored.
     */
    public static synchronized SqliteHelper get(Context context){
    	if(instance == null) {
    		instance = new MediaDbHelper(context, DB_NAME, null, DB_VERSION);
    	}
    	return instance;
    }
    
    @Override
	public Class<?>[] getTables() {
		return TABLESS;
	}

	@Override
    public int getDBVersion() {
        return DB_VERSION;
    }

}
