/*
 * Stores two flags for the desktop games feature in a private SharedPreferences file: whether the
 * shortcut has been added, and whether popular data still needs loading. Each flag is only ever
 * written one way, so the shortcut flag reads false and the load flag reads true until first
 * written.
 */
package com.tencent.assistant.activity.desktopgames;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;

public class DesktopGamesPrefs {

    private static final String PREFS_NAME = "spf_desktop_games";

    private static final String KEY_SHORTCUT_ADDED = "has_shortcut_added";

    private static final String KEY_NEED_LOAD_POPULAR_DATA = "need_load_popular_data";

    public static void setShortcutAdded() {
        putPrefBoolean(KEY_SHORTCUT_ADDED, true);
    }

    public static boolean isShortcutAdded() {
        return getPrefBoolean(KEY_SHORTCUT_ADDED, false);
    }

    public static void clearNeedLoadPopularData() {
        putPrefBoolean(KEY_NEED_LOAD_POPULAR_DATA, false);
    }

    public static boolean isNeedLoadPopularData() {
        return getPrefBoolean(KEY_NEED_LOAD_POPULAR_DATA, true);
    }

    private static void putPrefBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = AstApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        // commit writes synchronously and blocks the calling thread until the value is saved;
        // setShortcutAdded is called from ShortcutCallback on the main thread.
        edit.commit();
    }

    private static boolean getPrefBoolean(String key, boolean defaultValue) {
        return AstApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
