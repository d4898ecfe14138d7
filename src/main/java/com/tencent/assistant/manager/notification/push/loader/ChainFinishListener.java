package com.tencent.assistant.manager.notification.push.loader;

/**
 * Told once when a TaskChain ends: 0 when every task succeeded, else the first failure.
 */
public interface ChainFinishListener {
    void onFinished(int result);
}
