/*
 * Static share state. The type, the last self-app data save time and the last dialog time persist
 * in the share_pref preferences. Mode and a pending text live only in static fields and are lost
 * when the process ends.
 */
package com.tencent.assistant.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.qq.AppService.AstApp;

public class ShareSettings {

    private static SharedPreferences getPrefs() {
        return AstApp.self().getApplicationContext().getSharedPreferences("share_pref", Context.MODE_PRIVATE);
    }

    public static void setType(int type) {

        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("type",type);
        editor.commit();
    }

    public static int getType() {
        // Returns -1 when no type was ever saved.
        return getPrefs().getInt("type",-1);
    }

    private static int mode = 0;

    public static void setMode(int _mode) {
        mode = _mode;
    }

    public static int getMode() {
        return mode;
    }

    public static void setYybSaveTime(long l) {
        getPrefs().edit().putLong("yyb_save_time", l).commit();
    }

    public static long getYybSaveTime() {
        return getPrefs().getLong("yyb_save_time", 0);
    }

    public static void markShareTime() {
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("app_share_time", currentTime);
        editor.commit();
    }

    public static boolean isShareDue() {
        long appShareTime = getPrefs().getLong("app_share_time", 0);
        // A share is due when none was recorded, or when today's Julian day is later than the
        // recorded one. A gmtoff of 0 means days roll over at midnight UTC, not local midnight.
        return appShareTime == 0 || Time.getJulianDay(System.currentTimeMillis(), 0) > Time.getJulianDay(appShareTime, 0);
    }

    private static String pendingText;

    public static void setPendingText(String text) {
        pendingText = text;
    }

    /**
     * Hands the text back once and leaves an empty string, so a second call returns "" rather than
     * the same text. Before any set, it returns null.
     */
    public static String takePendingText() {
        String text = pendingText;
        pendingText = "";
        return text;
    }
}
