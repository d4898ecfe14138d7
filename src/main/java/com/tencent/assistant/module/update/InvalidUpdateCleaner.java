/*
 * Runs on a worker thread after a failed update request and prunes persisted updates that no
 * longer apply. It edits the map from AppSingletonManager in place, removing entries whose app is
 * missing or already at or above the offered version, and drops empty type keys. Only when an
 * entry was removed does it save the map and make the engine reload its cache and ignore set.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class InvalidUpdateCleaner implements Runnable {

    final AppUpdateInfoEngine engine;
    
    InvalidUpdateCleaner(AppUpdateInfoEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        Map<Integer, ArrayList<AppUpdateInfo>> updateMap = AppSingletonManager.getInstance().getAppUpdateInfos();
        boolean changed = false;
        if (updateMap != null && !updateMap.isEmpty()) {
            for (Iterator<Integer> it = updateMap.keySet().iterator(); it.hasNext();) {
                Integer key = it.next();
                List<AppUpdateInfo> updateList = updateMap.get(key);
                if (updateList != null && !updateList.isEmpty()) {
                    for (Iterator<AppUpdateInfo> iter = updateList.iterator(); iter.hasNext();) {
                        AppUpdateInfo update = iter.next();
                        LocalApkInfo localApk = ApkResourceManager.getInstance()
                                .getLocalApkInfo(update.packageName);
                        // E.g. installed v12 with offered v12 is removed, installed v11 is kept,
                        // and a missing app is removed.
                        if (localApk == null || localApk.mVersionCode >= update.versionCode) {
                            iter.remove();
                            changed = true;
                        }
                    }
                }
                // Removing through the key iterator deletes the map entry; a key that was already
                // empty on arrival is dropped here without setting changed.
                if (updateList == null || updateList.isEmpty()) it.remove();
            }
        }
        if (changed) {
            AppSingletonManager.getInstance().saveAppUpdateInfos(updateMap);
            engine.loadLocalUpdates();
        }
    }


}
