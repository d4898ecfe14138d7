package com.tencent.assistant.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.NetworkUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the app knows about this device: screen size and density, identifiers, memory and storage, model
 * and system. init fills the screen fields; the rest is read when asked. It also answers by the names the
 * older code uses (API level, screen, SIM ids), and keeps the small helpers that code puts here: request
 * ids, int/byte conversion, and starting other apps.
 */
public class DeviceInfo {

    private static final AtomicInteger ids = new AtomicInteger(0);

    public static float density = 1.0f;
    public static int densityDpi = 160;
    public static int screenWidth;
    public static int screenHeight;
    public static int width;
    public static int height;
    /** The y below which a view is off the first screen. */
    public static int topThreshold;
    /** Web views hide their zoom buttons everywhere; pinch zoom stays. */
    public static boolean hideZoomControls = true;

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
        return getImei();
    }

    public static String getImsi(Context context) {
        return getImsi();
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType();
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

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenWidth = width = dm.widthPixels;
        screenHeight = height = dm.heightPixels;
        topThreshold = screenHeight;
    }

    private static Context app() {
        return AstApp.getAppContext();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static TelephonyManager telephony() {
        return (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The device id of each SIM slot (two), "" where the system does not give it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String[] getImeis() {
        String[] ids = {"", ""};
        for (int slot = 0; slot < 2; slot++) {
            try {
                String id = telephony().getImei(slot);
                ids[slot] = id == null ? "" : id;
            } catch (Exception e) {
                // Without READ_PHONE_STATE (or on newer systems) the id is not available.
            }
        }
        return ids;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String[] getImsis() {
        String[] ids = {"", ""};
        try {
            String id = telephony().getSubscriberId();
            ids[0] = id == null ? "" : id;
        } catch (Exception e) {
            // Not available without READ_PHONE_STATE.
        }
        return ids;
    }

    public static boolean hasValue(String[] values, int index) {
        return values != null && index < values.length && !TextUtils.isEmpty(values[index]);
    }

    public static String getImei() {
        return getImeis()[0];
    }

    public static String getImsi() {
        return getImsis()[0];
    }

    public static String getRqdImei() {
        return getImei();
    }

    public static String getRqdImsi() {
        return getImsi();
    }

    /** The first SIM's device id, or the Android id when there is none. */
    public static String getDeviceId() {
        String imei = getImei();
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Android id kept on external storage, so it outlives a reinstall; written there the first time. */
    public static String getAndroidIdSdCard() {
        File file = new File(Environment.getExternalStorageDirectory(), ".tmassistant/.aid");
        String stored = FileUtil.read(file.getAbsolutePath());
        if (!TextUtils.isEmpty(stored)) {
            return stored.trim();
        }
        String id = getAndroidId();
        if (FileUtil.isSDCardExistAndCanWrite()) {
            FileUtil.write(file.getAbsolutePath(), id);
        }
        return id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** Maker and model, as "LGE-Nexus 5". */
    public static String getDeviceName() {
        return getManufacturer() + "-" + getPhoneModel();
    }

    public static String getPhoneOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** The device line sent with reports: maker, model, system version and API level. */
    public static String getDeviceInfo() {
        return getDeviceName() + "_" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return getDeviceInfo();
    }

    public static String getDeviceReportInfo() {
        return getDeviceInfo();
    }

    public static String getDeviceTerminal() {
        return getDeviceInfo();
    }

    public static String getReportInfo() {
        return getDeviceInfo();
    }

    /** The first line of /proc/version. */
    public static String getKernelInfo() {
        String version = FileUtil.read("/proc/version");
        if (version == null) {
            return "";
        }
        int end = version.indexOf('\n');
        return end < 0 ? version.trim() : version.substring(0, end).trim();
    }

    /** True when an su binary sits in one of the usual places. */
    public static boolean checkPermanentRoot() {
        return (RootUtils.getRootFlags(false) & 0xff) != 0;
    }

    public static int getAppVersionCode() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getVersionCode() {
        return getAppVersionCode();
    }

    /** The version the self-update check sends: this app's version code. */
    public static int getClientVersion() {
        return getAppVersionCode();
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public static long getFreeMemory() {
        return getAvailableMemory();
    }

    private static long[] space(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return new long[]{fs.getBlockCountLong() * fs.getBlockSizeLong(), fs.getAvailableBlocksLong() * fs.getBlockSizeLong()};
        } catch (Exception e) {
            return new long[]{0, 0};
        }
    }

    public static long getTotalInternalStorage() {
        return space(Environment.getDataDirectory())[0];
    }

    public static long getAvailableInternalStorage() {
        return space(Environment.getDataDirectory())[1];
    }

    public static long getTotalExternalStorage() {
        return FileUtil.isSDCardExistAndCanWrite() ? space(Environment.getExternalStorageDirectory())[0] : 0;
    }

    public static long getAvailableExternalStorage() {
        return FileUtil.isSDCardExistAndCanWrite() ? space(Environment.getExternalStorageDirectory())[1] : 0;
    }

    public static long getTotalVolume() {
        return getTotalExternalStorage();
    }

    public static long getFreeVolume() {
        return getAvailableExternalStorage();
    }

    /** True when external storage is a part of internal storage rather than a card of its own. */
    public static boolean isExternalStorageEmulated() {
        return Environment.isExternalStorageEmulated();
    }

    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
