package com.tencent.assistant.utils;

import android.text.TextUtils;

/**
 * Reads the flags the server puts on app updates and APK files.
 */
public class FileCheckUtils {

    /** The lowest bit of an update's flags: ignoring it holds for that version only. */
    public static boolean isFlagSet(long updateFlag) {
        return (updateFlag & 1) != 0;
    }

    /** An update the server marks important (lowest bit), which installs even in the background. */
    public static boolean isImportantVersion(long flag) {
        return (flag & 1) != 0;
    }

    /** Whether the server asks for the installed APK to be checked and reported (lowest bit). */
    public static boolean shouldCheck(long checkFlag) {
        return (checkFlag & 1) != 0;
    }

    /** An update that names its signing key holds for that build only. */
    public static boolean digest(String apkSignature) {
        return !TextUtils.isEmpty(apkSignature);
    }
}
