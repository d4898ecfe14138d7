package com.tencent.downloadsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.downloadsdk.DownloadManager;

import java.util.Locale;

/**
 * Finds out which network the device uses now, so downloads can wait for a network and fit their
 * timeouts to it.
 */
public class NetworkTypeHelper {
    private static volatile NetInfo.APN apn = NetInfo.APN.UN_DETECT;
    private static volatile NetInfo.NetType netType = NetInfo.NetType.UNKNOWN;

    public static void refreshNetInfo() {
        Context context = DownloadManager.getInstance().getContext();
        if (context == null) {
            apn = NetInfo.APN.UN_DETECT;
            netType = NetInfo.NetType.UNKNOWN;
            return;
        }
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null || !info.isConnected()) {
            apn = NetInfo.APN.NO_NETWORK;
            netType = NetInfo.NetType.NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            apn = NetInfo.APN.WIFI;
            netType = NetInfo.NetType.WIFI;
        } else {
            apn = apnOf(info.getExtraInfo());
            netType = mobileType(info.getSubtype());
        }
    }

    private static NetInfo.APN apnOf(String extra) {
        if (extra == null) {
            return NetInfo.APN.UNKNOWN;
        }
        String name = extra.toLowerCase(Locale.US);
        if (name.contains("cmwap")) return NetInfo.APN.CMWAP;
        if (name.contains("cmnet")) return NetInfo.APN.CMNET;
        if (name.contains("3gwap")) return NetInfo.APN.WAP3G;
        if (name.contains("3gnet")) return NetInfo.APN.NET3G;
        if (name.contains("uniwap")) return NetInfo.APN.UNIWAP;
        if (name.contains("uninet")) return NetInfo.APN.UNINET;
        if (name.contains("ctwap")) return NetInfo.APN.CTWAP;
        if (name.contains("ctnet")) return NetInfo.APN.CTNET;
        return name.contains("wap") ? NetInfo.APN.UNKNOWN_WAP : NetInfo.APN.UNKNOWN;
    }

    private static NetInfo.NetType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetInfo.NetType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetInfo.NetType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetInfo.NetType.UNKNOWN;
            default:
                return NetInfo.NetType.MOBILE_3G;
        }
    }

    public static NetInfo.APN getApn() {
        return apn;
    }

    public static NetInfo.NetType getNetworkType() {
        return netType;
    }

    /** 2G networks are slow to answer a probe. */
    public static boolean useExtendedDetectTimeout() {
        return netType == NetInfo.NetType.MOBILE_2G;
    }

    /** WAP access points go through a gateway that is slower still. */
    public static boolean useMaxDetectTimeout() {
        return apn == NetInfo.APN.CMWAP || apn == NetInfo.APN.UNIWAP || apn == NetInfo.APN.WAP3G
                || apn == NetInfo.APN.CTWAP || apn == NetInfo.APN.UNKNOWN_WAP;
    }
}
