package com.tencent.assistant.db;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the cache files whose sub key (the part after the first '.') starts with the given prefix.
 */
final class CacheFileFilter implements FilenameFilter {

    private final String subKeyPrefix;

    CacheFileFilter(String subKeyPrefix) {
        this.subKeyPrefix = subKeyPrefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        int dot = name.indexOf('.');
        return dot >= 0 && subKeyPrefix != null && name.substring(dot + 1).startsWith(subKeyPrefix);
    }
}
