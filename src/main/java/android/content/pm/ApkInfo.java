package android.content.pm;

import android.os.Bundle;

/**
 * What ApkReader reads from an APK file without installing it: the manifest's package, version, icon and
 * meta-data, and the icon's file path from the resource table.
 */
public class ApkInfo {

    public String packageName;
    public int versionCode;
    public String versionName;
    /** The application icon's resource id, 0 when the manifest names none. */
    public int iconResId;
    /** The icon's file path inside the APK, as "res/drawable-hdpi/icon.png". */
    public String iconPath;
    /** The icon's file name, the part of iconPath after the last '/'. */
    public String iconFileName;
    /** The application's meta-data, when ApkReader was asked for it (flag 2). */
    public Bundle metaData;
}
