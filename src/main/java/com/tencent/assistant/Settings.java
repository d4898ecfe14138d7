package com.tencent.assistant;

/**
 * The settings under their short name: the same single SettingsManager.
 */
public final class Settings {

    private Settings() {
    }

    public static SettingsManager getInstance() {
        return SettingsManager.getInstance();
    }
}
