package com.tencent.assistant.appbakcup;

/**
 * What is ticked in the backed-up app list: how many, whether all, and their total size as text.
 */
class CheckedSummary {
    final int count;
    final boolean isAll;
    final String size;

    CheckedSummary(int count, boolean isAll, String size) {
        this.count = count;
        this.isAll = isAll;
        this.size = size;
    }
}
