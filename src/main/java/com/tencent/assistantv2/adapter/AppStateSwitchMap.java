/*
 * Gives each AppConst.AppState constant a fixed number from 1 to 12, looked up by the constant's
 * ordinal, so code can branch on a state through a stable int. The table is filled once, when the
 * class is first loaded, and is only read after that.
 */
package com.tencent.assistantv2.adapter;

import com.tencent.assistant.AppConst;

class AppStateSwitchMap {

    /**
     * The array is sized from values().length, so every ordinal is a valid index. Any state not
     * assigned below keeps the default 0; for example, the entry at DOWNLOAD.ordinal() holds 1.
     */
    static final int[] appStateIndex = new int[AppConst.AppState.values().length];

    static {
        // Each assignment has its own try. If a constant is missing from the enum at run time, the
        // NoSuchFieldError skips only that entry, which stays 0, and class initialisation does not
        // fail.
        try {
            appStateIndex[AppConst.AppState.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.QUEUING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.DOWNLOADED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.INSTALLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.ILLEGAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.FAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.SDKUNSUPPORT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.INSTALLING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            appStateIndex[AppConst.AppState.UNINSTALLING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * The class has no instance state, so instances carry nothing.
     */
    AppStateSwitchMap() {
    }
}
