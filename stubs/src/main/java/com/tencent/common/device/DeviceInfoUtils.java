package com.tencent.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for the device-identity library: the Android id as device id, and a machine id (mid)
 * made once on the device and kept in preferences, "0" until it has been requested.
 */
public final class DeviceInfoUtils {
    private static final String PREFS = "device_info_utils";
    private static final String KEY_MID = "mid";

    /** Told the mid once it is known, or why it could not be made. */
    public interface MidCallback {
        void onMidReceived(Object mid);

        void onMidFailed(int errorCode, String message);
    }

    private DeviceInfoUtils() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMid(Context context) {
        return prefs(context).getString(KEY_MID, "0");
    }

    /** True for a mid that was really made, not empty and not "0". */
    public static boolean isMidValid(String mid) {
        return !TextUtils.isEmpty(mid) && !"0".equals(mid);
    }

    /** Makes the mid from the device id and a random part if there is none yet, keeps it and hands it over. */
    public static void requestMid(Context context, MidCallback callback) {
        String mid = getMid(context);
        if (!isMidValid(mid)) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-1")
                        .digest((getDeviceId(context) + UUID.randomUUID()).getBytes("UTF-8"));
                mid = hex(digest);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onMidFailed(-1, e.toString());
                }
                return;
            }
            prefs(context).edit().putString(KEY_MID, mid).apply();
        }
        if (callback != null) {
            callback.onMidReceived(mid);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
