package com.tencent.assistant.plugin.mgr;

import android.content.Context;

import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.PluginLoaderInfo;
import com.tencent.assistant.plugin.annotation.PluginActivityAnnotaion;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-ins loaded in this process, one class loader per installed file. A loaded plug-in
 * stays loaded, so a newer version installs but runs only after a restart.
 */
public final class PluginLoaderRegistry {
    private static final Map<String, PluginLoaderInfo> loaders = new ConcurrentHashMap<String, PluginLoaderInfo>();
    private static final Map<String, Integer> loadedVersions = new ConcurrentHashMap<String, Integer>();

    private PluginLoaderRegistry() {
    }

    /** Loads the installed file of info; throws when it is missing or cannot be loaded. */
    public static synchronized PluginLoaderInfo loadPlugin(Context context, PluginInfo info) {
        String key = info.getPluginUniqueKey();
        PluginLoaderInfo loader = loaders.get(key);
        if (loader != null) {
            return loader;
        }
        String apkPath = info.getPluginApkPath();
        if (!new File(apkPath).exists()) {
            throw new RuntimeException("插件文件不存在:" + apkPath);
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        loader = new PluginLoaderInfo(app, info, apkPath, PluginUtils.getDexCacheDir(info.getPackageName()),
                PluginUtils.getOrCreatePluginDir(info.getPackageName()), PluginLoaderRegistry.class.getClassLoader());
        loaders.put(key, loader);
        loadedVersions.put(info.getPackageName(), info.getVersion());
        return loader;
    }

    /** The loader of info, loading it first if needed; null when info is null or it cannot load. */
    public static PluginLoaderInfo getOrLoadPlugin(Context context, PluginInfo info) {
        if (info == null) {
            return null;
        }
        try {
            return loadPlugin(context, info);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The loader of info if it is loaded already, else null. */
    public static PluginLoaderInfo getLoadedPlugin(Context context, PluginInfo info) {
        return info == null ? null : loaders.get(info.getPluginUniqueKey());
    }

    /** The version of the package loaded in this process, -1 when none is. */
    public static int getPluginVersion(String packageName) {
        Integer version = packageName == null ? null : loadedVersions.get(packageName);
        return version == null ? -1 : version;
    }

    /** The mark on the plug-in activity class, or null when it has none or cannot be loaded. */
    public static PluginActivityAnnotaion getActivityAnnotation(PluginLoaderInfo loader, String className) {
        if (loader == null || className == null) {
            return null;
        }
        try {
            return loader.loadClass(className).getAnnotation(PluginActivityAnnotaion.class);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The proxy the mark names, else the standard PluginProxyActivity. */
    public static Class<?> getProxyActivityClass(int inProcess, PluginActivityAnnotaion annotation) {
        return annotation != null ? annotation.proxyActivity() : PluginProxyActivity.class;
    }
}
