package com.tencent.assistant.module.wisedownload.condition;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;

/**
 * One condition a wise download must meet before it starts: it reads its thresholds from the
 * strategy's config and tells whether the device meets them now, with a code naming what failed.
 */
public abstract class ThresholdCondition {

    public enum CONDITION_TYPE {
        CONDITION_SWITCH, CONDITION_PRIMARY, CONDITION_TIME, CONDITION_OTHER
    }

    public enum CONDITION_TRIGGER_ACTION {
        SCREEN_ON, SCREEN_OFF, USER_PRESENT, BATTERY_CHANGED, CONNECT, CONNECT_CHANGED, DISCONNECT, TIME_POINT, DOWNLOAD_SUCC,
        DOWNLOAD_FAIL
    }

    /** The ordinal is what the statistics report, so new codes go at the end. */
    public enum CONDITION_RESULT_CODE {
        OK, FAIL_SWITCH, FAIL_PRIMARY_SCREEN, FAIL_PRIMARY_WIFI, FAIL_PRIMARY_CHARGING, FAIL_PRIMARY_UNCHARGING,
        FAIL_PRIMARY_NO_RECEIVE_BATTERY, FAIL_PRIMARY_RELIABLE_WIFI, FAIL_PRIMARY_UNKNOW, FAIL_OTHER_SPACE, FAIL_OTHER_NO_APP,
        FAIL_OTHER_UNKNOW, FAIL_NEED_PAUSE, OK_BEGIN_DOWNLOAD, OK_CONTINUE_DOWNLOAD
    }

    /** The last battery broadcast's extras, shared by all conditions; null until one arrives. */
    protected static Bundle batteryInfo;

    private CONDITION_RESULT_CODE resultCode = CONDITION_RESULT_CODE.OK;

    public abstract void updateConfig(AbstractWiseDownload owner);

    public abstract boolean check();

    public void reload(AbstractWiseDownload owner) {
        updateConfig(owner);
    }

    public boolean isSatisfied() {
        return check();
    }

    /**
     * Takes the extras of a battery broadcast ("battery_charging_status", "battery_level").
     */
    public void applyExtras(Bundle extras) {
        if (extras != null) {
            batteryInfo = extras;
        }
    }

    public CONDITION_RESULT_CODE getResultCode() {
        return resultCode;
    }

    protected void setResultCode(CONDITION_RESULT_CODE code) {
        resultCode = code;
    }

    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) AstApp.getInstance().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isScreenLocked() {
        KeyguardManager km = (KeyguardManager) AstApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * The mobile data this device has moved since boot, in bytes, reported with the wise download
     * state; 0 where the device does not count it.
     */
    public static long getRemainingFlow() {
        long rx = TrafficStats.getMobileRxBytes();
        long tx = TrafficStats.getMobileTxBytes();
        return rx < 0 || tx < 0 ? 0 : rx + tx;
    }

    protected boolean isWifiAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AstApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    protected WifiInfo getWifiInfo() {
        WifiManager wm = (WifiManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /**
     * Whether the storage downloads go to has at least bytes free.
     */
    protected boolean hasSpaceFor(long bytes) {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() >= bytes;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
