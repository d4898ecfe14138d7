package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.PluginDownloadInfo;
import java.util.List;

/**
 * Receives the plug-in list from PluginListEngine; listeners override the events they use.
 */
public interface DownloadCallback extends ActionCallback {
    // The engine's events, each falling through to the name another listener uses.
    default void onRequestStarted() {
        onLoadStart();
    }

    default void onLoadStart() {
    }

    default void onPluginListLoaded(List<PluginDownloadInfo> list) {
        onLoadSuccess(list);
    }

    default void onLoadSuccess(List<PluginDownloadInfo> list) {
    }

    default void onLoadFailed(int errorCode) {
    }

    default void onPluginStateChanged(int state) {
    }

    default void onDownloadPaused() {
    }
}
