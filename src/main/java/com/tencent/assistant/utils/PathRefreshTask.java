package com.tencent.assistant.utils;

/**
 * Picks the APK storage folder again, off the caller's thread.
 */
final class PathRefreshTask implements Runnable {

    @Override
    public void run() {
        ApkStorageSelector.refreshPath();
    }
}
