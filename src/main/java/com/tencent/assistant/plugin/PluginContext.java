package com.tencent.assistant.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.tencent.assistant.plugin.mgr.PluginUtils;

/**
 * The context a plug-in runs in: the host's context with the plug-in's own resources (from its
 * file) and class loader.
 */
public class PluginContext extends ContextWrapper {
    private final PluginLoaderInfo loaderInfo;
    private Resources resources;

    public PluginContext(Context host, PluginLoaderInfo loaderInfo) {
        super(host);
        this.loaderInfo = loaderInfo;
    }

    @Override
    public synchronized Resources getResources() {
        if (resources == null) {
            AssetManager assets = PluginUtils.createAssetManager(loaderInfo.getApkPath());
            Resources host = getBaseContext().getResources();
            resources = assets == null ? host
                    : new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
        }
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return loaderInfo;
    }

    public PluginInfo getPluginInfo() {
        return loaderInfo.getPluginInfo();
    }

    /**
     * Starts the plug-in's service class, which must be a host service the plug-in's loader can
     * find; false when it cannot be started.
     */
    public boolean startPluginService(Intent intent, String className) {
        try {
            intent.setClassName(getBaseContext(), className);
            intent.setExtrasClassLoader(loaderInfo);
            return getBaseContext().startService(intent) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
