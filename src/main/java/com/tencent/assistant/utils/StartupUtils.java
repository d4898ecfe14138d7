package com.tencent.assistant.utils;

import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;

/**
 * Brings the global state up at startup.
 */
public class StartupUtils {

    /** Initialises Global once; {@code reloadSettings} also reads the settings table again. */
    public static void init(boolean reloadSettings) {
        if (!Global.hasInit()) {
            Global.init();
        }
        if (reloadSettings) {
            SettingsManager.getInstance().loadCache();
        }
    }
}
