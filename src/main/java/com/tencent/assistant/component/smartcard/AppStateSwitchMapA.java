/*
 * Maps each AppConst.AppState constant to a small case number by ordinal, so code in this package
 * can branch on app state through appStateIndex[state.ordinal()]. The twelve listed states get 1
 * to 12, and any other constant keeps the int default of 0. For example, DOWNLOADED reads 6 and
 * FAIL reads 9 here.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.assistant.AppConst;

class AppStateSwitchMapA {
    /**
     * The array is sized by values().length, so every constant's ordinal is a valid index. It
     * exists before the static block fills it.
     */
    static final int[] appStateIndex = new int[AppConst.AppState.values().length];

    static {
        // Each store has its own try. A constant missing at run time raises NoSuchFieldError for
        // that store only, leaves that slot at 0, and still lets the rest of the table fill and
        // the class load.
        try {
            appStateIndex[AppConst.AppState.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            appStateIndex[AppConst.AppState.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            appStateIndex[AppConst.AppState.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            appStateIndex[AppConst.AppState.QUEUING.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            appStateIndex[AppConst.AppState.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            appStateIndex[AppConst.AppState.DOWNLOADED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            appStateIndex[AppConst.AppState.INSTALLED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            appStateIndex[AppConst.AppState.ILLEGAL.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            appStateIndex[AppConst.AppState.FAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            appStateIndex[AppConst.AppState.SDKUNSUPPORT.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            appStateIndex[AppConst.AppState.INSTALLING.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            appStateIndex[AppConst.AppState.UNINSTALLING.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
    }
}
