package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Receives one app's info once it is read (null when it could not be).
 */
public interface LocalApkCallback {
    void onLoaded(LocalApkInfo info);
}
