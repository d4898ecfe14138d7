/*
 * Holds an Integer-to-Integer map in a ConcurrentHashMap, so concurrent access needs no extra
 * locking, and clearCache empties it.
 */
package com.tencent.assistant.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IntegerCache {


    private Map<Integer, Integer> cache = new ConcurrentHashMap<Integer, Integer>(5);

    public void clearCache() {
        cache.clear();
    }
}
