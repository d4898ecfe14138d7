package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.downloadsdk.DownloadManager;

/**
 * Readies the download SDK for the app's downloads when the download queue starts.
 */
public class DownloadStartupManager {

    public static void init() {
        DownloadManager.getInstance().init(AstApp.self());
    }
}
