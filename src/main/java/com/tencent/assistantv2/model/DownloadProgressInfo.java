package com.tencent.assistantv2.model;

import com.tencent.assistant.utils.StorageSizeFormatter;

/**
 * Sizes start at 0, and progressText, the speed line, starts as the size text of 0 bytes.
 */
public class DownloadProgressInfo {

    public long totalSize;

    public long downloadedSize;

    public String progressText;

    public DownloadProgressInfo() {
        this.progressText = StorageSizeFormatter.formatSize(0L);
    }

}
