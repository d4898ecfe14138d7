package com.tencent.assistant.download;

/**
 * Assigned to DownloadInfo.uiType and saved whenever it changes.
 */
public enum SimpleDownloadInfo$UIType {
    NORMAL,
    WISE_APP_UPDATE,
    WISE_SELF_UPDAET,
    PLUGIN_PREDOWNLOAD
}
