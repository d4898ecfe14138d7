package com.tencent.assistantv2.mediadownload;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Gets the apps that downloaded media need (a video's player) onto the device, by opening their detail page.
 */
public class WantInstallManager {

    private static WantInstallManager instance;

    public static synchronized WantInstallManager getInstance() {
        if (instance == null) {
            instance = new WantInstallManager();
        }
        return instance;
    }

    /**
     * Checks the player app; when it is missing or too old and install is set, opens its detail page so it
     * can be installed.
     */
    public WantInstallAppStatus requireVideoHost(String packageName, int minVersionCode, boolean install) {
        if (TextUtils.isEmpty(packageName)) {
            return WantInstallAppStatus.INSTALLED;
        }
        LocalApkInfo info = ApkResourceManager.getInstance().getInstalledApkInfo(packageName);
        if (info != null && info.mVersionCode >= minVersionCode) {
            return WantInstallAppStatus.INSTALLED;
        }
        if (install) {
            LinkRouter.launchUrl(AstApp.self(), "tmast://appdetails?selflink=1&pname=" + packageName);
            return WantInstallAppStatus.INSTALL_REQUESTED;
        }
        return info == null ? WantInstallAppStatus.NOT_INSTALLED : WantInstallAppStatus.VERSION_TOO_LOW;
    }
}
