package com.tencent.assistant.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.NetworkUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * System facts by the names the older code uses (API level, screen, SIM ids), plus the small helpers it
 * keeps here: request ids, int/byte conversion, and starting other apps.
 */
public class DeviceInfo {

    private static final AtomicInteger ids = new AtomicInteger(0);

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkVersion() {
        return getSdkInt();
    }

    public static int getApiLevel() {
        return getSdkInt();
    }

    public static int getRomSdkVersion() {
        return getSdkInt();
    }

    /** An APK's minimum SDK as text to a number; 0 when it gives none. */
    public static int getSdkVersionLevel(String minSdk) {
        try {
            return minSdk == null ? 0 : Integer.parseInt(minSdk.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float getScreenScale() {
        return AstApp.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return AstApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AstApp.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getImei(Context context) {
        return DeviceInfo2.getImei();
    }

    public static String getImsi(Context context) {
        return DeviceInfo2.getImsi();
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType();
    }

    public static String getDeviceInfo() {
        return DeviceInfo2.getDeviceInfo();
    }

    /** A new id for each request this process sends. */
    public static int nextId() {
        return ids.incrementAndGet();
    }

    public static int getUniqueId() {
        return nextId();
    }

    public static String buildKey(String packageName, int versionCode) {
        return packageName + "_" + versionCode;
    }

    /** Four bytes, high byte first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16) | ((bytes[offset + 2] & 0xff) << 8)
                | (bytes[offset + 3] & 0xff);
    }

    /** A number, or its decimal text, as an int; 0 for anything else. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Ends this app's process when the package is this app's. */
    public static void finishProcess(String packageName, String processName) {
        if (AstApp.getAppContext().getPackageName().equals(packageName)) {
            Process.killProcess(Process.myPid());
        }
    }

    /** Opens an installed app's launcher page with the extras; false when it has none or cannot start. */
    public static boolean launchApp(String packageName, Bundle extras) {
        Context context = AstApp.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && start(context, intent, extras);
    }

    public static boolean startAppByPackage(String packageName, Bundle extras) {
        return launchApp(packageName, extras);
    }

    /** Opens one of this app's activities by its class name. */
    public static boolean startActivityByClassName(String className, Bundle extras) {
        Context context = AstApp.getAppContext();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        return start(context, intent, extras);
    }

    private static boolean start(Context context, Intent intent, Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
