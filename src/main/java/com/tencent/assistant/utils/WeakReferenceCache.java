package com.tencent.assistant.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Objects and listener lists kept by key without keeping them alive: once nothing else holds an object,
 * it drops out.
 */
public class WeakReferenceCache {

    private static final Map<String, WeakReference<Object>> objects = new HashMap<String, WeakReference<Object>>();
    private static final Map<String, List<WeakReference<?>>> lists = new HashMap<String, List<WeakReference<?>>>();

    public static synchronized void put(String key, Object value) {
        objects.put(key, new WeakReference<Object>(value));
    }

    /** The object kept under the key, or null when there is none or it is gone. */
    public static synchronized Object get(String key) {
        WeakReference<Object> ref = objects.get(key);
        return ref == null ? null : ref.get();
    }

    /** Adds the object to the key's list once. */
    public static synchronized void addWeakToList(String key, Object value) {
        List<WeakReference<?>> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<WeakReference<?>>();
            lists.put(key, list);
        }
        for (WeakReference<?> ref : list) {
            if (ref.get() == value) {
                return;
            }
        }
        list.add(new WeakReference<Object>(value));
    }

    public static synchronized void removeWeakFromList(String key, Object value) {
        List<WeakReference<?>> list = lists.get(key);
        if (list != null) {
            for (Iterator<WeakReference<?>> it = list.iterator(); it.hasNext(); ) {
                Object o = it.next().get();
                if (o == null || o == value) {
                    it.remove();
                }
            }
        }
    }

    /** A copy of the key's list, with the entries whose objects are gone left out. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<WeakReference<T>> getWeakList(String key) {
        List<WeakReference<T>> result = new ArrayList<WeakReference<T>>();
        List<WeakReference<?>> list = lists.get(key);
        if (list != null) {
            for (WeakReference<?> ref : list) {
                if (ref.get() != null) {
                    result.add((WeakReference<T>) ref);
                }
            }
        }
        return result;
    }
}
