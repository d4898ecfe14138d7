package com.tencent.assistant.localres;

/**
 * Loads the installed apps again in the background, after the list was found empty.
 */
class LoadInstalledApkTask implements Runnable {
    final ApkResourceManager manager;

    LoadInstalledApkTask(ApkResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadInstalledApks();
    }
}
