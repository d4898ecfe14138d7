package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;

/**
 * Reads the device's network state into a snapshot and answers questions about it. The snapshot is
 * taken again on refreshNetworkInfo, which the connectivity monitor calls on every change.
 */
public class NetworkUtils {

    private static volatile NetworkSnapshot snapshot = new NetworkSnapshot();
    private static volatile boolean hotWifi;

    public static NetworkSnapshot getSnapshot() {
        return snapshot;
    }

    public static NetworkSnapshot getNetworkSnapshot() {
        return getSnapshot();
    }

    public static NetworkSnapshot getNetworkInfo() {
        return getSnapshot();
    }

    /** Takes a new snapshot of the current network. */
    @SuppressWarnings("deprecation")
    public static synchronized void refreshNetworkInfo() {
        Context context = AstApp.getAppContext();
        NetworkSnapshot ns = new NetworkSnapshot();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ns.apn = APN.NO_NETWORK;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            ns.apn = APN.WIFI;
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
            if (wifiInfo != null) {
                ns.ssid = String.valueOf(wifiInfo.getSSID());
                ns.bssid = String.valueOf(wifiInfo.getBSSID());
            }
        } else {
            ns.apn = mobileGeneration(info.getSubtype());
            String extra = info.getExtraInfo();
            ns.extInfo = extra == null ? "" : extra;
            ns.isWap = ns.extInfo.toLowerCase().contains("wap");
        }
        if (info != null) {
            ns.subType = (byte) info.getSubtype();
            ns.extType = (byte) info.getType();
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            ns.operator = String.valueOf(tm.getNetworkOperator());
            ns.networkOperator = String.valueOf(tm.getNetworkOperatorName());
        }
        ns.networkType = ns.apn;
        snapshot = ns;
    }

    public static void detectNetwork() {
        refreshNetworkInfo();
    }

    private static APN mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return APN.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return APN.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return APN.NET_4G;
            default:
                return APN.UNKNOWN;
        }
    }

    private static APN current() {
        if (snapshot.apn == APN.UN_DETECT) {
            refreshNetworkInfo();
        }
        return snapshot.apn;
    }

    /** 1 for Wi-Fi, 2, 3 or 4 for a mobile generation, 5 for another mobile network, 0 for none. */
    public static int getNetworkType() {
        return Math.max(0, current().getIntValue());
    }

    public static boolean isNetworkActive() {
        APN apn = current();
        return apn != APN.NO_NETWORK && apn != APN.UN_DETECT;
    }

    public static boolean isNetworkAvailable() {
        return isNetworkActive();
    }

    public static boolean isNetworkConnected() {
        return isNetworkActive();
    }

    public static boolean isWifi() {
        return current() == APN.WIFI;
    }

    public static boolean is2G() {
        return current() == APN.NET_2G;
    }

    public static boolean is3G() {
        return current() == APN.NET_3G;
    }

    public static boolean is4G() {
        return current() == APN.NET_4G;
    }

    /** On a 2G, 3G or 4G connection. */
    public static boolean isMobileNetwork() {
        return is2G() || is3G() || is4G();
    }

    /** On a mobile connection of a generation not known here. */
    public static boolean isOtherMobileNetwork() {
        return current() == APN.UNKNOWN;
    }

    public static boolean isSlowNetwork() {
        return is2G();
    }

    /** Set when the Wi-Fi in use is another phone's hotspot, which counts as metered. */
    public static void setHotWifi(boolean hot) {
        hotWifi = hot;
    }

    /** True when the connection is metered: mobile data, a metered network, or a phone's hotspot. */
    public static boolean isRestricted() {
        ConnectivityManager cm = (ConnectivityManager) AstApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm != null && cm.isActiveNetworkMetered()) || (isWifi() && hotWifi);
    }

    public static boolean isRestrictedWifi() {
        return isWifi() && isRestricted();
    }

    /** The person may turn off reloading lists when the device joins Wi-Fi. */
    public static boolean isWifiRefreshDisabled() {
        return SettingsManager.getInstance().getBoolean("key_wifi_refresh_disabled", false);
    }

    public static boolean isAirModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
