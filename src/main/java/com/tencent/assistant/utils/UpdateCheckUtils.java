package com.tencent.assistant.utils;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;

import java.io.File;

/**
 * Compares what the server offers with what is installed on this device, to decide whether an update,
 * an automatic download or a patch is worth it.
 */
public class UpdateCheckUtils {

    /** The update is for an installed app and newer than the installed version. */
    public static boolean isAppUpdateNeeded(AppUpdateInfo info) {
        PackageInfo pi = ApkUtil.getPackageInfo(info.packageName, 0);
        return pi != null && info.versionCode > pi.versionCode;
    }

    /** The app is not installed, or installed at an older version than offered. */
    public static boolean isAutoDownloadNeeded(AutoDownloadInfo info) {
        PackageInfo pi = ApkUtil.getPackageInfo(info.packageName, 0);
        return pi == null || info.versionCode > pi.versionCode;
    }

    /** A patch applies only over an installed older version. */
    public static boolean isDownloadTaskUpdateNeededByVersion(DownloadInfo info) {
        PackageInfo pi = ApkUtil.getPackageInfo(info.packageName, 0);
        return pi != null && pi.versionCode < info.versionCode;
    }

    /**
     * Whether the offered build differs from the installed one: a higher version, the same version with a
     * higher grey build, or the same build numbers with another file (by MD5).
     */
    public static boolean isUpdateNeededWithMd5(String packageName, int versionCode, int grayVersionCode,
            String fileMd5, int apkFlag) {
        PackageInfo pi = ApkUtil.getPackageInfo(packageName, 0);
        if (pi == null) {
            return false;
        }
        if (versionCode != pi.versionCode) {
            return versionCode > pi.versionCode;
        }
        int installedGray = ApkUtil.getGrayCode(AstApp.getAppContext().getPackageManager(), packageName);
        if (grayVersionCode != installedGray) {
            return grayVersionCode > installedGray;
        }
        return !TextUtils.isEmpty(fileMd5) && pi.applicationInfo != null
                && !fileMd5.equalsIgnoreCase(SignatureUtil.md5File(new File(pi.applicationInfo.sourceDir)));
    }
}
