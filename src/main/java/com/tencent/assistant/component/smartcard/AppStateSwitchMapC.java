/*
 * Holds the same eleven-entry AppConst.AppState ordinal table as AppStateSwitchMapB, in its own
 * class and array, running from DOWNLOAD at 1 to UNINSTALLING at 11, with FAIL at 8 before ILLEGAL
 * at 9. SDKUNSUPPORT and any unlisted constant read 0, so appStateIndex[SDKUNSUPPORT.ordinal()] is
 * 0 here while AppStateSwitchMapA gives 10.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.assistant.AppConst;

class AppStateSwitchMapC {
    /**
     * The length comes from values().length, so indexing by any constant's ordinal stays in range.
     */
    static final int[] appStateIndex = new int[AppConst.AppState.values().length];

    static {
        // Each try catches NoSuchFieldError separately, so one missing constant stops neither the
        // other stores nor the class load.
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
            appStateIndex[AppConst.AppState.FAIL.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            appStateIndex[AppConst.AppState.ILLEGAL.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            appStateIndex[AppConst.AppState.INSTALLING.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            appStateIndex[AppConst.AppState.UNINSTALLING.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
    }
}
