package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.AppTypeTable;

/**
 * Singleton helper for game_type.db, which records whether each installed app is a game.
 */
public class GameDbHelper extends SqliteHelper {

    private static volatile SqliteHelper instance = null;

    private static final String DB_NAME = "game_type.db";
    private static final int DB_VERSION = 1;
    private static final Class<?>[] TABLESS = new Class<?>[] {
        AppTypeTable.class
    };

    public static synchronized SqliteHelper get(Context context) {
        if (instance == null) {
            instance = new GameDbHelper(context, DB_NAME, null, DB_VERSION);
        }
        return instance;
    }

    public GameDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, version);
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
