/*
 * Reads and writes assistant flags. The two floating-window flags live in the private
 * SharedPreferences file "assistant_settings". The update check compares the installed version
 * code with the newest code kept by SettingsManager, and needShowBadge returns that same check.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;

/**
 * 助手设置的一些数据
 * 
 */

public class AssistantSettings {

    /**
     * 是否有最新版
     */
    public static boolean isNewVersionAvailable() {
        int nowVersionCode = DeviceInfo.getAppVersionCode();
        // A missing key reads as 0. The result is true only when the stored code is strictly
        // greater, so an equal code counts as up to date.
        int newestVersionCode = SettingsManager.getInstance().getInt("update_newest_versioncode", 0);
        return newestVersionCode > nowVersionCode;
    }

    /**
     * 桌面悬浮窗是否展示
     */
    public static boolean isFloatingShown() {
        // Defaults to true, so the window counts as shown until false is stored under this key.
        return getSettingsPrefs().getBoolean("floating_show", true);
    }

    public static boolean isFloatingShowForUserCare() {
        return getSettingsPrefs().getBoolean("floating_show_for_usercare", false);
    }

    public static void setFloatingShow(boolean showFlag) {
        SharedPreferences prefs = getSettingsPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // floating_show is stored as true on every call. showFlag only decides whether the
        // user-care flag below is raised, and nothing here ever clears that flag.
        editor.putBoolean("floating_show", true);

        // 用户关心页的标记尚未设置时才写入
        if (!isFloatingShowForUserCare() && showFlag) {
            editor.putBoolean("floating_show_for_usercare", true);
        }
        // commit writes both keys in one synchronous step before returning.
        editor.commit();
    }

    private static SharedPreferences getSettingsPrefs() {
        return AstApp.h().getApplicationContext().getSharedPreferences("assistant_settings", Context.MODE_PRIVATE);
    }

    /** The tools tab badge: shown while a newer version of this app is offered. */
    public static boolean needShowBadge() {
        return isNewVersionAvailable();
    }
}
