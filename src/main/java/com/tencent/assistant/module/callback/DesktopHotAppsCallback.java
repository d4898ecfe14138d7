package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.OEMBanner;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import java.util.List;

/**
 * Receives the desktop hot apps with their banner from DesktopHotAppsEngine.
 */
public interface DesktopHotAppsCallback extends ActionCallback {
    void onDesktopAppsLoaded(String title, OEMBanner banner, List<OEMSimpleAppInfo> apps);

    void onDesktopAppsLoadFailed(int errorCode);
}
