/*
 * Worker-thread task that writes the engine's update cache, regrouped by launch type, back to
 * AppSingletonManager storage after removeUpdateInfo.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.manager.AppSingletonManager;

class CacheSaveTask implements Runnable {
    
    final AppUpdateInfoEngine engine;
    
    CacheSaveTask (AppUpdateInfoEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        AppSingletonManager.getInstance().saveAppUpdateInfos(engine.updateCache.groupByLaunchType());
    }
    
}
