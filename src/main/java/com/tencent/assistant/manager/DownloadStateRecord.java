/*
 * Package-level holder that pairs a DownloadInfo with a DownloadState; the constructor leaves both
 * fields unset and the class has no behaviour.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;

class DownloadStateRecord {
    DownloadInfo info;
    SimpleDownloadInfo.DownloadState state;

    DownloadStateRecord() {
    }
}
