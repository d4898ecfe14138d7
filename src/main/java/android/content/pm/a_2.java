package android.content.pm;

import android.os.Bundle;

/**
 * What b reads from an APK file without installing it: the manifest's package, version, icon and
 * meta-data, and the icon's file path from the resource table.
 */
public class a_2 {

    public String packageName;
    public int versionCode;
    public String versionName;
    /** The application icon's resource id, 0 when the manifest names none. */
    public int iconResId;
    /** The icon's file path inside the APK, as "res/drawable-hdpi/icon.png". */
    public String g;
    /** The icon's file name, the part of g after the last '/'. */
    public String h;
    /** The application's meta-data, when b was asked for it (flag 2). */
    public Bundle j;
}
