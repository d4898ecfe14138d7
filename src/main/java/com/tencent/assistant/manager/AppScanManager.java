/*
 * Wraps an AppListEngine built from a list id and type and relays its page results to
 * ModuleCallback listeners. The engine reports to a ModuleResultForwarder, which posts through
 * this notifier to each callback registered here. Every other method hands its call straight to
 * the engine, and the getters return the engine's results unchanged.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.localres.CallbackNotifier;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.callback.ModuleCallback;

public class AppScanManager extends CallbackNotifier<ModuleCallback> {
    /**
     * Built with this manager so forwarded results reach the callbacks registered on it; field
     * initializers run before the constructor body, so it exists when the engine registers it.
     */
    private ModuleResultForwarder callbackAdapter = new ModuleResultForwarder(this);
    private AppListEngine scanModule;

    public AppScanManager(long listId, int listType) {
        this.scanModule = new AppListEngine(listId, listType);
        this.scanModule.register(this.callbackAdapter);
    }

    public void setTarget(long target) {
        this.scanModule.setCategoryOverride(target);
    }

    public int getCount() {
        return this.scanModule.loadNextPage();
    }

    public boolean isScanning() {
        return this.scanModule.hasNextPage();
    }

    public int getState() {
        return this.scanModule.requestFirstPage();
    }

    public void registerCallback(ModuleCallback callback) {
        register(callback);
    }

    public void unregisterCallback(ModuleCallback callback) {
        unregister(callback);
    }

    public AppListPageModel getCurrentModel() {
        return this.scanModule.getPageModel();
    }
}
