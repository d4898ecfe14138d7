/*
 * Caches AppTypeInfo records by name behind weak references, with AppTypeTable as the store
 * underneath. The constructor loads every stored record. getAppTypeInfo serves a live cached
 * value, or else falls back to findByPackage and caches the hit. cacheAppTypes builds records from
 * app models, caches them and saves them. Collected values are enqueued on queue, and lookups from
 * time to time sweep their dead entries out of the map.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.db.table.AppTypeTable;
import com.tencent.assistant.model.AppTypeInfo;
import com.tencent.assistant.model.SimpleAppModel;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppTypeInfoCache {
    public static AppTypeInfoCache instance;

    /**
     * Values are weak, so the collector may clear any record nothing else holds. A cleared entry
     * reads as a miss and leads to a table lookup.
     */
    private ConcurrentHashMap<String, WeakReference<AppTypeInfo>> cache = null;

    private ReferenceQueue<AppTypeInfo> queue = null;

    private int accessCount = 0;

    private AppTypeTable table;

    public AppTypeInfoCache() {
        this.cache = new ConcurrentHashMap<>();
        this.queue = new ReferenceQueue<>();
        this.table = new AppTypeTable();
        loadFromDb();
    }

    public static synchronized AppTypeInfoCache getInstance() {
        if (instance == null) {
            instance = new AppTypeInfoCache();
        }
        return instance;
    }

    private void loadFromDb() {
        if (this.table == null) {
            this.table = new AppTypeTable();
        }
        if (this.cache == null) {
            this.cache = new ConcurrentHashMap<>();
        }
        List<AppTypeInfo> allTypes = this.table.loadAllTypes();
        if (allTypes != null) {
            for (AppTypeInfo info : allTypes) {
                if (info != null && !TextUtils.isEmpty(info.name)) {
                    this.cache.put(info.name, new WeakReference<>(info, this.queue));
                }
            }
        }
    }

    public AppTypeInfo getAppTypeInfo(String name, long newTime) {
        AppTypeInfo info;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        synchronized (this.cache) {
            // Calls count up to 100. A call that finds the count at 100 drains the queue instead
            // of counting.
            if (this.accessCount == 100) {
                // drop the entries whose values have been collected
                while (true) {
                    Reference<? extends AppTypeInfo> rf = this.queue.poll();
                    if (rf == null) {
                        break;
                    }
                    Iterator<String> it = this.cache.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        // Reference does not override equals, so this matches only the map value
                        // that is the very reference polled from the queue.
                        if (rf.equals(this.cache.get(key))) {
                            this.cache.remove(key);
                        }
                    }
                }
            } else {
                this.accessCount++;
            }
            if (this.cache.containsKey(name)) {
                Reference<AppTypeInfo> ref = this.cache.get(name);
                // A key whose record has been collected falls through to the table, and the
                // reloaded record replaces the dead reference.
                if (!(ref == null || (info = ref.get()) == null)) {
                    return info;
                }
            }
            AppTypeInfo found = this.table.findByPackage(name);
            if (found != null) {
                this.cache.put(name, new WeakReference<>(found, this.queue));
                return found;
            }
            return null;
        }
    }

    /**
     * Each record takes the package name as name, versionCode as typeId, one shared timestamp as
     * count, and the given appType. A null list does nothing, and null models or models with an
     * empty package name are skipped.
     */
    public void cacheAppTypes(List<SimpleAppModel> simpleAppModelList, AppTypeInfo.AppType appType) {
        if (simpleAppModelList != null) {
            long time = System.currentTimeMillis();
            ArrayList<AppTypeInfo> infoList = new ArrayList<>();
            synchronized (this.cache) {
                for (SimpleAppModel model : simpleAppModelList) {
                    if (!(model == null || TextUtils.isEmpty(model.packageName))) {
                        AppTypeInfo info = new AppTypeInfo();
                        info.name = model.packageName;
                        info.typeId = model.versionCode;
                        info.count = time;
                        info.appType = appType;
                        infoList.add(info);
                        this.cache.put(model.packageName, new WeakReference<>(info, this.queue));
                    }
                }
            }
            if (this.table == null) {
                this.table = new AppTypeTable();
            }
            // Saving runs outside the lock. Until it returns, infoList keeps the new records
            // strongly reachable. After that the cache alone may lose them, and the next lookup
            // then reads the table.
            this.table.saveTypes(infoList);
        }
    }
}
