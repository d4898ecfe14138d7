package com.tencent.assistant.plugin.mgr;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.plugin.PluginInfo;

/**
 * Whether a plug-in can run in this build of the app on this device: its system level, app
 * version and plug-in format needs are met, and it names a package and a version.
 */
public final class PluginCompatChecker {
    private PluginCompatChecker() {
    }

    public static boolean isVersionSupported(String packageName, int version) {
        return !TextUtils.isEmpty(packageName) && version > 0;
    }

    public static boolean isCompatible(String packageName, int version) {
        return isVersionSupported(packageName, version);
    }

    /** For an installed plug-in. */
    public static boolean isSupported(PluginInfo info) {
        return info != null && info.getMinApiLevel() <= Build.VERSION.SDK_INT
                && info.getMinBaoVersion() <= Global.getAppVersionCode()
                && info.getMinFLevel() <= PluginUtils.getPluginFormatVersion()
                && isVersionSupported(info.getPackageName(), info.getVersion());
    }

    /** For a plug-in offered for download. */
    public static boolean isCompatible(PluginDownloadInfo info) {
        return info != null && info.minApiLevel <= Build.VERSION.SDK_INT
                && info.minBaoVersion <= Global.getAppVersionCode()
                && isVersionSupported(info.pluginPackageName, info.version);
    }
}
