package com.tencent.assistant.config;

/**
 * The module switches under their older package: the same single module2.ModuleConfig.
 */
public final class ModuleConfig {

    private ModuleConfig() {
    }

    public static com.tencent.assistant.module2.ModuleConfig getInstance() {
        return com.tencent.assistant.module2.ModuleConfig.getInstance();
    }
}
