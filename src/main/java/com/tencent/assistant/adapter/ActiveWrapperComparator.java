package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfoWrapper;

import java.util.Comparator;

/**
 * Orders running downloads by when they were added, oldest first, as they are queued.
 */
class ActiveWrapperComparator implements Comparator<DownloadInfoWrapper> {

    @Override
    public int compare(DownloadInfoWrapper left, DownloadInfoWrapper right) {
        long l = left.getResourceId();
        long r = right.getResourceId();
        return l < r ? -1 : (l == r ? 0 : 1);
    }
}
