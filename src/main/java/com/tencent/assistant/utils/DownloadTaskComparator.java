package com.tencent.assistant.utils;

import com.tencent.assistant.download.DownloadInfo;

import java.util.Comparator;

/**
 * Orders downloads most recently updated first.
 */
public class DownloadTaskComparator implements Comparator<DownloadInfo> {

    @Override
    public int compare(DownloadInfo a, DownloadInfo b) {
        long x = a.lastUpdateTime;
        long y = b.lastUpdateTime;
        return x == y ? 0 : (x > y ? -1 : 1);
    }
}
