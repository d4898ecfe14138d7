package com.tencent.assistant.kapalaiadapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import com.qq.AppService.AstApp;

/**
 * Finds the shortcut store (content provider) of the home screen app in use, to look up the shortcuts on it.
 */
public class LauncherAdapter {

    private static LauncherAdapter instance;
    private String launcherUri;

    public static synchronized LauncherAdapter getInstance() {
        if (instance == null) {
            instance = new LauncherAdapter();
        }
        return instance;
    }

    /** The package of the default home screen app, or null when none is set. */
    static String getHomePackage() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = AstApp.getAppContext().getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /**
     * The favorites table of the launcher in use: its provider guarded by a READ_SETTINGS permission, else
     * the stock launcher3 provider.
     */
    public synchronized String getLauncherUri() {
        if (launcherUri == null) {
            String authority = "com.android.launcher3.settings";
            String home = getHomePackage();
            try {
                PackageInfo pi = home == null ? null
                        : AstApp.getAppContext().getPackageManager().getPackageInfo(home, PackageManager.GET_PROVIDERS);
                if (pi != null && pi.providers != null) {
                    for (ProviderInfo provider : pi.providers) {
                        if (provider.readPermission != null && provider.readPermission.contains("READ_SETTINGS")) {
                            authority = provider.authority;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The home app went away; keep the stock provider.
            }
            launcherUri = "content://" + authority + "/favorites?notify=true";
        }
        return launcherUri;
    }
}
