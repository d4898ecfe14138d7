package com.tencent.assistant.module.upload;

/**
 * What the wise-download manager asks of the diff upload, which ModuleConfig does.
 */
public class ModuleUploadManager {

    public static boolean isUploadEnabled() {
        return ModuleConfig.isUploadEnabled();
    }

    /**
     * Makes sure ModuleConfig exists and listens for the event that starts an upload.
     */
    public static void prepareUpload() {
        ModuleConfig.getInstance();
    }
}
