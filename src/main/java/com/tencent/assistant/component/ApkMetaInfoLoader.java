package com.tencent.assistant.component;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.qq.AppService.AstApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the label and icon of an APK file on disk and keeps them by file path, so list rows can
 * show a downloaded APK without parsing it again.
 */
public class ApkMetaInfoLoader {

    /** The label and icon of one APK file. */
    public static class MetaInfo {
        public String name;
        public Drawable icon;
    }

    private final Map<String, MetaInfo> cache = new HashMap<String, MetaInfo>();

    /** The cached meta info of the file, or null when it has not been read yet. */
    public synchronized MetaInfo getMetaInfoFromCache(String path) {
        return path == null ? null : cache.get(path);
    }

    /**
     * Reads the file's meta info (slow; call it off the main thread) and caches it. Returns null
     * for a missing path or a file that is not a readable APK.
     */
    public MetaInfo getMetaInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MetaInfo cached = getMetaInfoFromCache(path);
        if (cached != null) {
            return cached;
        }
        PackageManager pm = AstApp.getInstance().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Resources of an uninstalled APK are found only through its own path.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        MetaInfo info = new MetaInfo();
        CharSequence label = appInfo.loadLabel(pm);
        info.name = label == null ? null : label.toString();
        info.icon = appInfo.loadIcon(pm);
        synchronized (this) {
            cache.put(path, info);
        }
        return info;
    }
}
