package com.tencent.assistant.utils;

/**
 * The tools tab's one-tap clean: start() frees memory through the accelerate plug-in (events 1135/1136),
 * stop() finishes by counting the leftover APK files to clean (events 1137/1138), and clear() cancels the
 * scan when the page goes.
 */
public class SharedHelper {

    private final ApkScanManager manager = new ApkScanManager();

    public void start() {
        manager.runAccelerate();
    }

    public void stop() {
        manager.loadLocalApks();
    }

    public void clear() {
        manager.stop();
    }
}
