package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.APN;

/**
 * Watches the system's connectivity broadcasts and tells the registered listeners which access
 * point the device now uses.
 */
public class ConnectionManager extends NetworkMonitor {
    private static ConnectionManager instance;
    private volatile APN currentApn = APN.UN_DETECT;
    private BroadcastReceiver receiver;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /** Starts watching; the current network is read at once. */
    public synchronized void init() {
        if (receiver != null) {
            return;
        }
        currentApn = detect(AstApp.self());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged(detect(context));
            }
        };
        AstApp.self().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver2(AstApp.self());
    }

    public APN getApn() {
        return currentApn;
    }

    void onNetworkChanged(APN newApn) {
        APN oldApn = currentApn;
        if (oldApn == newApn) {
            return;
        }
        currentApn = newApn;
        dispatch(oldApn, newApn);
    }

    /** Frees what can be freed after memory ran short: collected listeners, then garbage. */
    public void release() {
        purge();
        Runtime.getRuntime().gc();
    }

    static APN detect(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null || !info.isConnected()) {
            return APN.NO_NETWORK;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return APN.WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return APN.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return APN.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return APN.NET_4G;
            default:
                return APN.UNKNOWN;
        }
    }
}
