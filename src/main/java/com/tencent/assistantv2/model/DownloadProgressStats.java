/*
 * Progress holder: sizes start at 0 and progressText at the rounded text of 0.0.
 */
package com.tencent.assistantv2.model;

import com.tencent.assistant.utils.StringUtils;

public class DownloadProgressStats {

    public long totalSize;

    public long downloadedSize;

    public String progressText = StringUtils.formatRounded(0.0);

}
