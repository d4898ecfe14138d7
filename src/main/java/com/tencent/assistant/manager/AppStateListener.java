package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst;

/**
 * Told by AppStateDispatcher when the download or install state of a package changes.
 */
public interface AppStateListener {
    void onAppStateChange(String packageName, AppConst.AppState state);
}
