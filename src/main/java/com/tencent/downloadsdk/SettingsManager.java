package com.tencent.downloadsdk;

import com.tencent.downloadsdk.utils.NetInfo;
import com.tencent.downloadsdk.utils.NetworkTypeHelper;

/**
 * Holds the SDK's current download settings, fitted to the network in use.
 */
public class SettingsManager {
    private static SettingsManager instance;
    private volatile DownloadSettingInfo settings = DownloadSettingInfo.getDefault();

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public DownloadSettingInfo getSettings() {
        return settings;
    }

    /**
     * Rebuilds the settings for the current network: slower mobile networks get fewer threads and
     * segments and longer timeouts than Wi-Fi.
     */
    public void refreshSettings() {
        NetworkTypeHelper.refreshNetInfo();
        DownloadSettingInfo info = DownloadSettingInfo.getDefault();
        NetInfo.NetType type = NetworkTypeHelper.getNetworkType();
        if (type == NetInfo.NetType.MOBILE_2G) {
            info.threadCount = 1;
            info.segmentCount = 1;
            info.connectTimeout = 60;
            info.readTimeout = 60;
        } else if (type == NetInfo.NetType.MOBILE_3G) {
            info.threadCount = 2;
            info.segmentCount = 2;
        }
        settings = info;
    }
}
