package com.tencent.assistant.manager.notification.push.loader;

/**
 * Told once when a load task finishes: 0 on success, else the failure code.
 */
public interface TaskCallback {
    void onComplete(int result);
}
