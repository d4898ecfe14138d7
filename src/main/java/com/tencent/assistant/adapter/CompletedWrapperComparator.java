package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfoWrapper;

import java.util.Comparator;

/**
 * Orders finished downloads by their finish time, newest first.
 */
class CompletedWrapperComparator implements Comparator<DownloadInfoWrapper> {

    @Override
    public int compare(DownloadInfoWrapper left, DownloadInfoWrapper right) {
        long l = left.getResourceVersion();
        long r = right.getResourceVersion();
        return l > r ? -1 : (l == r ? 0 : 1);
    }
}
