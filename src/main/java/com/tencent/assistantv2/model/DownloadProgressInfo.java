package com.tencent.assistantv2.model;

import com.tencent.assistant.utils.StringUtils;

/**
 * Sizes start at 0, and progressText starts as the rounded text of 0.0.
 */
public class DownloadProgressInfo {

    public long totalSize;

    public long downloadedSize;

    public String progressText;

    public DownloadProgressInfo() {
        this.progressText = StringUtils.formatRounded(0.0D);
    }

}
