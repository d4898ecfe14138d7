package com.tencent.assistant.plugin;

import android.content.Context;

import dalvik.system.DexClassLoader;

/**
 * A loaded plug-in: the class loader over its file, with the plug-in's description and the
 * context its classes run in.
 */
public class PluginLoaderInfo extends DexClassLoader {
    private final PluginInfo info;
    private final String apkPath;
    private final PluginContext context;

    public PluginLoaderInfo(Context host, PluginInfo info, String apkPath, String optimizedDir, String libDir,
            ClassLoader parent) {
        super(apkPath, optimizedDir, libDir, parent);
        this.info = info;
        this.apkPath = apkPath;
        this.context = new PluginContext(host, this);
    }

    public PluginInfo getPluginInfo() {
        return info;
    }

    public String getApkPath() {
        return apkPath;
    }

    public PluginContext getContext() {
        return context;
    }

    public ClassLoader getClassLoader() {
        return this;
    }
}
