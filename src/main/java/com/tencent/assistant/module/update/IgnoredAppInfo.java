package com.tencent.assistant.module.update;

/**
 * An app whose update the user chose to ignore. Two entries are equal when they name the same
 * package, and, where either one holds only for its version, the same version code.
 */
public class IgnoredAppInfo {
    public String packageName;
    public String versionName;
    public int versionCode;
    public String signatureMd5;
    /** Whether the ignore holds only for versionCode. */
    public boolean matchVersion;

    public IgnoredAppInfo() {
    }

    public IgnoredAppInfo(String packageName, String versionName, int versionCode, boolean matchVersion) {
        set(packageName, versionName, versionCode, matchVersion);
    }

    public void set(String packageName, String versionName, int versionCode, boolean matchVersion) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.matchVersion = matchVersion;
    }

    public void set(String packageName, String versionName, int versionCode, String signatureMd5) {
        set(packageName, versionName, versionCode, false);
        this.signatureMd5 = signatureMd5;
    }

    public void setAppInfo(String packageName, String versionName, int versionCode, boolean matchVersion) {
        set(packageName, versionName, versionCode, matchVersion);
    }

    public void setInfo(String packageName, String versionName, int versionCode, boolean matchVersion) {
        set(packageName, versionName, versionCode, matchVersion);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IgnoredAppInfo)) {
            return false;
        }
        IgnoredAppInfo other = (IgnoredAppInfo) o;
        if (packageName == null ? other.packageName != null : !packageName.equals(other.packageName)) {
            return false;
        }
        return !(matchVersion || other.matchVersion) || versionCode == other.versionCode;
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
