/*
 * Carries the title, banner and app list of the stored desktop app list response.
 * DesktopHotAppsEngine.readFromCache builds it whenever a stored response exists, even when that
 * response's banner has expired.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.DesktopHotAppsCallback;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.protocol.jce.OEMBanner;

import java.util.List;

class DesktopCacheCaller implements CallbackHelper.Caller<DesktopHotAppsCallback> {
    final DesktopHotAppsEngine engine;
    final String title;
    final OEMBanner banner;
    final List appList;

    DesktopCacheCaller(DesktopHotAppsEngine engine, String title, OEMBanner banner, List appList) {
        this.engine = engine;
        this.title = title;
        this.banner = banner;
        this.appList = appList;
    }

    /**
     * Goes through onDesktopAppsLoaded like DesktopBannerCaller, so cached data reaches the page
     * by the same path as server data.
     */
    @Override
    public void call(DesktopHotAppsCallback callback) {
        callback.onDesktopAppsLoaded(title, banner, appList);
    }
}
