package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

/**
 * Orders apps by their sort key, the pinyin of the app name, ignoring case, so the letter side bar
 * finds each letter's first app. A missing key sorts first.
 */
final class LocalApkInfoComparator implements Comparator<LocalApkInfo> {

    @Override
    public int compare(LocalApkInfo l, LocalApkInfo r) {
        if (l == null || r == null) {
            return 0;
        }
        String left = l.mSortKey == null ? "" : l.mSortKey;
        String right = r.mSortKey == null ? "" : r.mSortKey;
        return left.compareToIgnoreCase(right);
    }
}
