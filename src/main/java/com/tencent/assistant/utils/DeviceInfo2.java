package com.tencent.assistant.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qq.AppService.AstApp;

import java.io.File;

/**
 * What the app knows about this device: screen size and density, identifiers, memory and storage, model
 * and system. init fills the screen fields; the rest is read when asked.
 */
public class DeviceInfo2 {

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
