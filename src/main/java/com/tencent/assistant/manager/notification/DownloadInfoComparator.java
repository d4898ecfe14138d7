/*
 * Orders download wrappers by resource id, largest first, for the combined download notification's
 * name list.
 */
package com.tencent.assistant.manager.notification;

import com.tencent.assistant.download.DownloadInfoWrapper;

import java.util.Comparator;

class DownloadInfoComparator implements Comparator<DownloadInfoWrapper> {
    final DownloadNotificationManager outer;
    
    DownloadInfoComparator(DownloadNotificationManager rthis) {
        outer = rthis;
    }
    
    @Override
    public int compare(DownloadInfoWrapper lhs, DownloadInfoWrapper rhs) {
        long lid = lhs.getResourceId();
        long rid = rhs.getResourceId();
        // Compares instead of subtracting longs, so no overflow; (4, 9) gives 1, putting 9 first.
        return rid > lid ? 1 : (rid < lid ? -1 : 0);
    }
}
