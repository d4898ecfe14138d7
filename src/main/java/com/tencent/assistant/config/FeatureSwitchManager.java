package com.tencent.assistant.config;

/**
 * The feature switches under another name: the same single module2.ModuleConfig.
 */
public final class FeatureSwitchManager {

    private FeatureSwitchManager() {
    }

    public static com.tencent.assistant.module2.ModuleConfig getInstance() {
        return com.tencent.assistant.module2.ModuleConfig.getInstance();
    }
}
