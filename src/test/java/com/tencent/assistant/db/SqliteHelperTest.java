package com.tencent.assistant.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.TestSingletons;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SqliteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {

    /** Singletons outlive a test; each test starts from its own fresh database. */
    @Before
    public void forgetSingletons() throws Exception {
        TestSingletons.forget(AstDbHelper.class, com.tencent.assistant.SettingsManager.class);
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                if (column.equals(c.getString(c.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            c.close();
        }
    }

    @Test
    public void upgradeFromAnOlderVersionAddsColumnsAndCreatesMissingTables() {
        // A version 8 database: the smart card settings table without the columns version 9 added.
        SQLiteOpenHelper old = new SQLiteOpenHelper(AstApp.self(), "mobile_ast.db", null, 8) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE smart_card_setting_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "max_day_show_count INTEGER, max_week_show_count INTEGER, max_show_count INTEGER, "
                        + "close_able INTEGER, card_type INTEGER, card_id INTEGER, min_show_num INTEGER, end_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        old.close();

        SqliteHelper helper = AstDbHelper.get(AstApp.self());
        SQLiteDatabase db = helper.getWritableDatabase();
        assertTrue(hasColumn(db, "smart_card_setting_table", "max_period"));
        assertTrue(hasColumn(db, "smart_card_setting_table", "max_show_num"));
        // A table the old file never had is created too.
        assertTrue(hasColumn(db, "recentTask_table", "packageName"));
        assertEquals(12, db.getVersion());
    }
}
