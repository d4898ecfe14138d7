package com.tencent.assistant.module.callback;

import com.tencent.assistant.manager.SelfUpdateManager;

/**
 * Receives the result of checking for a new version of this app.
 */
public interface SelfUpdateCallback extends ActionCallback {
    void onCheckSelfUpdateFinish(int seq, int errorCode, SelfUpdateManager.SelfUpdateInfo info);
}
