package com.tencent.assistant;

import android.os.SystemProperties;

/**
 * Recognises a maker's Android build by the system property it sets (MIUI, EMUI, ColorOS, Funtouch) and
 * reads its name and version.
 */
public class RomDetector {

    private static final String[][] ROMS = {
        {"MIUI", "ro.miui.ui.version.name"},
        {"EMUI", "ro.build.version.emui"},
        {"ColorOS", "ro.build.version.opporom"},
        {"Funtouch", "ro.vivo.os.version"},
    };

    private static String[] detect() {
        for (String[] rom : ROMS) {
            String version = SystemProperties.get(rom[1], "");
            if (version.length() > 0) {
                return new String[]{rom[0], version};
            }
        }
        return null;
    }

    public static boolean matches() {
        return detect() != null;
    }

    /** The build's name and version, as {"MIUI", "V12"}; two empty strings when none is recognised. */
    public static String[] getRomInfo() {
        String[] rom = detect();
        return rom != null ? rom : new String[]{"", ""};
    }
}
