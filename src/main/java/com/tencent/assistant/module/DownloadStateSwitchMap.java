/*
 * Translates each download state into a fixed case number from 1 to 9 for switch statements,
 * looked up by the state's ordinal. For example, downloadStateIndex[PAUSED.ordinal()] yields 3.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.download.SimpleDownloadInfo;

class DownloadStateSwitchMap {
    /**
     * Sized to the runtime enum; any state not assigned below stays 0.
     */
    static final int[] downloadStateIndex = new int[SimpleDownloadInfo.DownloadState.values().length];

    static {
        // Each assignment is wrapped on its own, so a constant missing at runtime leaves only that
        // slot at 0 while the rest are still filled.
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.QUEUING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.FAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.COMPLETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.INSTALLING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.INIT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.SUCC.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            downloadStateIndex[SimpleDownloadInfo.DownloadState.INSTALLED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
