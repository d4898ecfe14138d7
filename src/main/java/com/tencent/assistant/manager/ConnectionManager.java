package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;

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
        currentApn = detect();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged(detect());
            }
        };
        AstApp.self().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerSdCardReceiver(AstApp.self());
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

    /** Takes the app's network snapshot again and answers its access point. */
    static APN detect() {
        NetworkUtils.refreshNetworkInfo();
        return NetworkUtils.getSnapshot().apn;
    }
}
